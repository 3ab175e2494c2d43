/*
 * Connects ItemTouchHelper drags to EditStockListAdapter. Drags start from the row's handle, each
 * step swaps rows through onItemMoved, and clearView restores the background and calls
 * onItemDragOut once if the drag moved anything. Unlike the group callback, any row can be lifted
 * and dropped onto.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle

/**
 * 拖曳排序股票：移動時交換相鄰兩列，放開後把新順序送出一次
 */
class EditStockListItemTouchHelperCallback(
    dragDirs: Int,
    swipeDirs: Int,
    private val editStockListAdapter: EditStockListAdapter,
    private val editStockCellStyle: EditCustomGroupStockCellStyle
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /** 這次拖曳是否移動過 */
    private var isMoved = false

    /** 由把手開始拖曳 */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Each hover over a neighbouring row is one swap; the whole drag is reported only later
        // from clearView.
        editStockListAdapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        isMoved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the drag state gets the highlight; the idle state passes a null holder, which the
        // safe call skips.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.run {
                setBackgroundColor(ContextCompat.getColor(context, editStockCellStyle.dragBackgroundColor))
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.run {
            setBackgroundColor(ContextCompat.getColor(context, editStockCellStyle.backgroundColor))
        }
        // Example: pressing the handle and releasing without moving leaves isMoved false, so no
        // sort is sent; a drag across three rows makes three swaps and one onItemDragOut.
        if (isMoved) {
            isMoved = false
            editStockListAdapter.onItemDragOut()
        }
    }
}
