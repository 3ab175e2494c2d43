/*
 * Connects ItemTouchHelper drags to EditGroupAdapter. Long-press dragging is off, so drags start
 * only when a row's handle calls startDrag; the input row can be neither lifted nor dropped onto;
 * each step swaps two rows in the adapter; and isMoved makes clearView send the new order once per
 * drag that actually moved.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle

/**
 * 拖曳排序群組：移動時交換相鄰兩列，放開後把新順序送出一次；輸入名稱中的列不能拖曳
 */
class EditGroupItemTouchHelperCallback(
    dragDirs: Int,
    swipeDirs: Int,
    private val editGroupAdapter: EditGroupAdapter,
    private val editGroupCellStyle: EditCustomGroupGroupCellStyle
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /** 這次拖曳是否移動過 */
    private var isMoved = false

    /** 由把手開始拖曳 */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Returning 0 directions means the row currently being edited can never be picked up.
        return if (editGroupAdapter.isEditing(viewHolder.adapterPosition)) 0
        else super.getDragDirs(recyclerView, viewHolder)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Refusing the input row as a target keeps it fixed; since the placeholder is always last,
        // a dragged row cannot move past it.
        if (editGroupAdapter.isEditing(target.adapterPosition)) return false
        editGroupAdapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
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
                setBackgroundColor(ContextCompat.getColor(context, editGroupCellStyle.dragBackgroundColor))
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.run {
            setBackgroundColor(ContextCompat.getColor(context, editGroupCellStyle.backgroundColor))
        }
        // Example: pressing the handle and releasing without moving leaves isMoved false, so no
        // sort is sent; a drag across three rows makes three swaps and one onItemDragOut.
        if (isMoved) {
            isMoved = false
            editGroupAdapter.onItemDragOut()
        }
    }
}
