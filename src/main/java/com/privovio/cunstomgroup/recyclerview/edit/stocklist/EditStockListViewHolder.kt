/*
 * Renders one stock row in a group's edit list and routes its actions to IUpdateStockList. Colors
 * and icon tints are applied once when the holder is created; onBind fills the name and key texts
 * and sets listeners that capture the bound entry and the group's docNo.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.page.edit.IUpdateStockList
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle

/**
 * 編輯清單的一列：名稱、代號，轉移、刪除與拖曳排序
 */
class EditStockListViewHolder(
    view: View,
    private val callback: IUpdateStockList,
    private val style: EditCustomGroupStockCellStyle
) : RecyclerView.ViewHolder(view) {

    init {
        val context = view.context
        // Style is applied once per holder; recycled rows keep it and only onBind changes per
        // entry.
        view.setBackgroundColor(ContextCompat.getColor(context, style.backgroundColor))
        view.findViewById<TextView>(R.id.stock_name_textView)
            .setTextColor(ContextCompat.getColor(context, style.stockNameTextColor))
        view.findViewById<TextView>(R.id.stock_key_textView)
            .setTextColor(ContextCompat.getColor(context, style.stockKeyTextColor))
        val iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, style.iconColor))
        listOf(R.id.transfer_imageView, R.id.delete_imageView, R.id.move_imageView).forEach {
            view.findViewById<ImageView>(it).imageTintList = iconTint
        }
    }

    /**
     * Listeners are set on every bind, so a recycled row acts on the entry it now shows.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onBind(position: Int, entry: EditStockEntry, docNo: Int) {
        itemView.findViewById<TextView>(R.id.stock_name_textView).text = entry.name
        itemView.findViewById<TextView>(R.id.stock_key_textView).text = entry.key
        // Transfer passes only the key and name, while delete also passes the docNo given to
        // onBind.
        itemView.findViewById<View>(R.id.transfer_touch_view).setOnClickListener {
            callback.showTransferDialog(entry.key, entry.name)
        }
        itemView.findViewById<View>(R.id.delete_touch_view).setOnClickListener {
            callback.showDeleteDialog(docNo, entry.key, entry.name)
        }
        // Touching the handle starts the drag at once, without a long press.
        itemView.findViewById<View>(R.id.move_touch_view).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Returning false leaves the touch unconsumed, so the event keeps flowing while
                // ItemTouchHelper takes over the drag.
                callback.startDrag(this)
            }
            false
        }
    }
}
