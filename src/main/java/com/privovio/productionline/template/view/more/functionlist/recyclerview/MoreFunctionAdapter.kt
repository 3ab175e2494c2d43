/*
 * Feeds a RecyclerView from a list of MoreFunctionListItemType rows and picks a holder class from
 * each row's type. getItemViewType returns the row's type, onCreateViewHolder turns 0 into a
 * MoreFunctionViewHolder and 1 into a PolicyViewHolder, and onBindViewHolder passes the row to
 * that holder's bind. The PolicyOnClickListener given to the constructor is shared by every policy
 * holder created. New lists go through ListAdapter's submitList and are diffed by the given
 * callback.
 */
package com.privovio.productionline.template.view.more.functionlist.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionItem
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionListItemType
import com.privovio.productionline.template.view.more.functionlist.data.NoHolderTypeException
import com.privovio.productionline.template.view.more.functionlist.data.PolicyItem
import com.privovio.productionline.template.view.more.functionlist.data.PolicyOnClickListener

class MoreFunctionAdapter(
    diffCallback: MoreFunctionDiffCallback = MoreFunctionDiffCallback(),
    private val policyOnClickListener: PolicyOnClickListener
) : ListAdapter<MoreFunctionListItemType, MoreFunctionItemViewHolder>(diffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MoreFunctionItemViewHolder {
        // Any viewType other than 0 or 1 throws NoHolderTypeException instead of returning a
        // holder.
        return when (viewType) {
            MoreFunctionItem.TYPE -> {
                createFunctionViewHolder(parent)
            }
            PolicyItem.TYPE -> {
                createPolicyViewHolder(policyOnClickListener, parent)
            }
            else -> {
                // 沒有對應的ViewHolder type，拋出錯誤
                throw NoHolderTypeException()
            }
        }
    }

    /**
     * 創建 [MoreFunctionViewHolder]
     * @param parent recyclerView要放進去的view
     */
    private fun createFunctionViewHolder(
        parent: ViewGroup
    ): MoreFunctionViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_function_list, parent, false)
        return MoreFunctionViewHolder(view)
    }

    /**
     * 創建 [PolicyViewHolder]
     * @param onClickListener 策略item的點擊再做出的事情
     * @param parent recyclerView要放進去的view
     */
    private fun createPolicyViewHolder(
        onClickListener: PolicyOnClickListener,
        parent: ViewGroup
    ): PolicyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_item_more_policy, parent, false)
        return PolicyViewHolder(view, onClickListener)
    }

    /**
     * The value returned here is what onCreateViewHolder receives as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: MoreFunctionItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
