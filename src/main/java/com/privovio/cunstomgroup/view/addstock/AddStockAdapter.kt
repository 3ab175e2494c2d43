/*
 * Shows a list of Group rows in a RecyclerView and diffs each newly submitted list, so that only
 * changed rows are rebound. Every row is an AddStockViewHolder styled with the given
 * ItemAddStockStyle. Each row receives the current onItemClick callback when it is bound.
 */
package com.privovio.cunstomgroup.view.addstock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.CustomGroupItemAddStockChooseBinding
import com.privovio.cunstomgroup.view.addstock.data.Group
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle
import com.privovio.cunstomgroup.view.addstock.viewholder.AddStockViewHolder

class AddStockAdapter(
    private val itemAddStockStyle: ItemAddStockStyle
) : ListAdapter<Group, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Group>() {
            // Rows are matched by id, so a group whose other fields change keeps its row;
            // areContentsTheSame then uses equals to decide whether that row is rebound.
            override fun areItemsTheSame(oldItem: Group, newItem: Group): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Group, newItem: Group): Boolean {
                return oldItem == newItem
            }
        }

    }

    /**
     * This is read when a row is bound, so set it before submitting a list; rows bound earlier
     * keep whatever value was passed to them.
     */
    var onItemClick: ((Int, Group, Group) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Every row uses the same layout, so its resource id serves as the only view type.
        return R.layout.custom_group_item_add_stock_choose
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddStockViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CustomGroupItemAddStockChooseBinding.inflate(inflater, parent, false)
        return AddStockViewHolder(binding, itemAddStockStyle)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as? AddStockViewHolder)?.bindTo(item, onItemClick)
    }
}
