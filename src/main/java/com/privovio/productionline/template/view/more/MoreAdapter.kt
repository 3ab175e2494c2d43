/*
 * Turns a list of MoreAppData into grid cells. ListAdapter diffs each submitted list with the item
 * callback, onCreateViewHolder inflates a template_item_more cell for each holder, and
 * onBindViewHolder passes the item at a position to MoreViewHolder.bind. Every holder gets the
 * same click listener, so all cells report taps to one object.
 */
package com.privovio.productionline.template.view.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.more.data.MoreAppData
import com.privovio.productionline.template.view.more.data.MoreItemDiffCallback

/**
 * itemDiffCallback defaults to MoreItemDiffCallback, and callers can pass another callback to
 * change how lists are compared.
 */
class MoreAdapter(private val onClickListener: MoreOnClickListener,
                  itemDiffCallback: DiffUtil.ItemCallback<MoreAppData> = MoreItemDiffCallback()) :

    ListAdapter<MoreAppData, RecyclerView.ViewHolder>(itemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MoreViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.template_item_more, parent, false),
                    onClickListener)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates MoreViewHolder, so this branch always matches, and
        // a holder of any other type would be left unbound.
        when (holder) {
            is MoreViewHolder -> {
                val article: MoreAppData = getItem(position)
                holder.bind(article)
            }
        }
    }

}
