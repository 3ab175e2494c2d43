/*
 * Shows the stocks of one custom group, identified by docNo, in a RecyclerView. The list is
 * replaced in place either wholesale by onListChange or with names filled in by onKeyNameMapGet.
 * Both diff the old entries against the new with EditStockEntryDiffCallback so that only changed
 * rows are notified. During a drag, onItemMoved reorders entries step by step, and onItemDragOut
 * reports the final key order through sortStockInGroup.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.page.edit.IUpdateStockList
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle

class EditStockListAdapter(
    private val docNo: Int,
    private val dataList: MutableList<EditStockEntry>,
    private val editStockListCallback: IUpdateStockList,
    private val editStockCellStyle: EditCustomGroupStockCellStyle
) : RecyclerView.Adapter<EditStockListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditStockListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_edit_stocklist_holder, parent, false)
        return EditStockListViewHolder(
            view,
            editStockListCallback,
            editStockCellStyle
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: EditStockListViewHolder, position: Int) {
        holder.onBind(position, dataList[position], docNo)
    }

    fun onListChange(stockList: List<EditStockEntry>) {
        // map builds a separate list of copied entries, so the diff's old side survives the clear
        // below.
        val oldList = dataList.map { it.copy() }
        dataList.clear()
        dataList.addAll(stockList)
        DiffUtil.calculateDiff(EditStockEntryDiffCallback(oldList, dataList))
            .dispatchUpdatesTo(this)
    }

    fun onKeyNameMapGet(keyNameMap: Map<String, StockKeyName>) {
        // Snapshot taken before dataList is replaced; entries are swapped for copies, never
        // changed in place, so sharing them is harmless.
        val oldList = dataList.toMutableList()
        val newList = arrayListOf<EditStockEntry>()
        // An entry whose key is missing from the map, or whose mapped name is null, is kept as is;
        // otherwise it is copied with the new name.
        dataList.forEach { editStockEntry ->
            keyNameMap[editStockEntry.key]
                ?.name
                ?.let { nameString ->
                    newList.add(editStockEntry.copy(name = nameString))
                } ?: newList.add(editStockEntry)
        }
        dataList.clear()
        dataList.addAll(newList)
        DiffUtil.calculateDiff(EditStockEntryDiffCallback(oldList, dataList))
            .dispatchUpdatesTo(this)
    }

    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // A swap equals a move only for adjacent positions; for example, fromPosition 1 and
        // toPosition 2 trade the entries at 1 and 2.
        val existData = dataList[toPosition]
        dataList[toPosition] = dataList[fromPosition]
        dataList[fromPosition] = existData
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Sends the keys in their current displayed order, after all moves of the drag.
     */
    fun onItemDragOut() {
        editStockListCallback.sortStockInGroup(
            docNo = docNo,
            stockList = dataList.map {
                it.key
            }
        )
    }
}
