/*
 * Drives a RecyclerView whose rows can be of several kinds, each chosen by the item's type string.
 * The Builder registers one view holder factory per type and stores that factory's list index in a
 * map. getItemViewType looks up the index, and onCreateViewHolder uses it to call the factory.
 * Binding casts the holder and gives it the item at the position. updateData diffs the held list
 * against a new one, dispatches the changes, and then replaces the contents.
 */
package com.privovio.addableview.commonadapterbase

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * 上層可建立自己的 View Holder, 於 Custom RecyclerView Adapter 時塞入即可.
 */
class CommonAdapter private constructor(
    private val viewHolderFactoryList: List<(ViewGroup) -> AbstractViewHolder<out DataType>>,
    private val dataList: MutableList<DataType>,
    private val typeMap: Map<String, Int>,
    private val diffUtilItemCallback: DiffUtil.ItemCallback<out DataType>
) : RecyclerView.Adapter<AbstractViewHolder<out DataType>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractViewHolder<out DataType> {
        // viewType is the factory index taken from typeMap, so a type registered first (index 0)
        // is built by the first factory.
        return viewHolderFactoryList[viewType].invoke(parent)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: AbstractViewHolder<out DataType>, position: Int) {

        // The holder came from the factory registered for this item's type, and the cast relies on
        // that.
        @Suppress("UNCHECKED_CAST")
        holder as AbstractViewHolder<DataType>
        val data = dataList[position]
        holder.onBind(data)
    }

    override fun onBindViewHolder(
        holder: AbstractViewHolder<out DataType>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        @Suppress("UNCHECKED_CAST")
        holder as AbstractViewHolder<DataType>
        val data = dataList[position]
        holder.onBind(data)

        // The whole item is bound on every call; when the payloads list is not empty, the list as
        // a whole, not each element, is then passed to onBindPayload.
        if (payloads.isEmpty()) {
            return
        }
        holder.onBindPayload(payloads)
    }

    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        // An item whose type was never added through addType throws here.
        return typeMap[data.type]
            ?: throw IllegalStateException("Type Not Found")
    }

    fun updateData(newDataList: List<DataType>) {
        @Suppress("UNCHECKED_CAST")
        val itemCallback = diffUtilItemCallback as? DiffUtil.ItemCallback<DataType>
        val diffUtilCallback = object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = dataList[oldItemPosition]
                val new = newDataList[newItemPosition]
                // Items of different types never match, so a changed type shows up as a removal
                // plus an insertion.
                return if (old.type == new.type) {
                    itemCallback?.areItemsTheSame(old, new) ?: false
                } else {
                    false
                }
            }

            override fun getOldListSize(): Int = dataList.size

            override fun getNewListSize(): Int = newDataList.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = dataList[oldItemPosition]
                val new = newDataList[newItemPosition]
                return if (old.type == new.type) {
                    itemCallback?.areContentsTheSame(old, new) ?: false
                } else {
                    false
                }
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val old = dataList[oldItemPosition]
                val new = newDataList[newItemPosition]
                return itemCallback?.getChangePayload(old, new)
            }
        }
        // calculateDiff reads dataList as the old list, so it must run before dataList is cleared.
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        diffResult.dispatchUpdatesTo(this)
        dataList.clear()
        dataList.addAll(newDataList)
    }

    /**
     * builder pattern
     * @param dataList source list
     * @param diffUtilCallback DiffUtil callback
     */
    class Builder(
        private val dataList: List<DataType>,
        private val diffUtilCallback: DiffUtil.ItemCallback<out DataType>
    ) {

        private val factoryList =
            mutableListOf<(ViewGroup) -> AbstractViewHolder<out DataType>>()

        private val typeMap = mutableMapOf<String, Int>()

        /**
         * add view holder factory
         * @param viewHolderDataType type of data, mapping with view holder, need override DataType type
         */
        fun addType(
            viewHolderFactory: (ViewGroup) -> AbstractViewHolder<out DataType>,
            viewHolderDataType: String
        ): Builder {

            factoryList.add(viewHolderFactory)
            // Each factory's index becomes its view type. Adding the same type string again points
            // it at the newer factory: "text" at 0, then "text" at 1, maps "text" to 1.
            typeMap[viewHolderDataType] = factoryList.lastIndex

            return this
        }

        /**
         * build adapter
         */
        fun build(): CommonAdapter {

            return CommonAdapter(
                viewHolderFactoryList = factoryList,
                dataList = dataList.toMutableList(),
                typeMap = typeMap,
                diffUtilItemCallback = diffUtilCallback
            )
        }
    }
}
