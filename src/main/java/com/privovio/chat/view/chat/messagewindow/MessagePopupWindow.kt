/*
 * Shows the menu list in a wrap-content popup placed just above a message view. Callers fill it
 * through setMenuItem, which forwards the list to MenuItemListAdapter, and then call show with the
 * anchor view. Each menu action closes the popup itself.
 */
package com.privovio.chat.view.chat.messagewindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.R

internal class MessagePopupWindow(context: Context) : PopupWindow() {

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being outside-touchable and focusable lets a tap outside the popup, or the back key,
        // dismiss it.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = LayoutInflater.from(context).inflate(R.layout.chat_layout_message_popup_window,null,false)
    }
    /**
     * Initializers run in declaration order, so this adapter is created after the first init
     * inflates contentView and before the second init attaches it.
     */
    private val menuItemListAdapter = MenuItemListAdapter()
    init {
        contentView.findViewById<RecyclerView>(R.id.message_menu_recyclerView).adapter = menuItemListAdapter
    }

    fun setMenuItem(list : List<CustomMenu>){
        menuItemListAdapter.submitList(list)
    }

    fun show(anchorView : View){
        contentView.run {
            measure(
                makeDropDownMeasureSpec(this@MessagePopupWindow.width),
                makeDropDownMeasureSpec(this@MessagePopupWindow.height)
            )
            // Places the popup above the anchor view
            val offsetX = 0
            // The content must be measured first because its height is needed here. showAsDropDown
            // places the popup at the anchor's bottom, so with an anchor 120 px tall and a popup
            // 80 px tall the offset is -200, which puts the popup's bottom on the anchor's top.
            val offsetY = -(anchorView.height + measuredHeight)
            PopupWindowCompat.showAsDropDown(
                this@MessagePopupWindow,
                anchorView,
                offsetX,
                offsetY,
                Gravity.START
            )
        }
    }

    companion object {
        // Wrap-content sizes are measured unconstrained, fixed sizes exactly
        fun makeDropDownMeasureSpec(measureSpec: Int): Int {
            val mode = when (measureSpec) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.UNSPECIFIED
                else -> View.MeasureSpec.EXACTLY
            }
            // In wrap-content mode the size part sets no limit, because the mode is UNSPECIFIED.
            return View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(measureSpec),
                mode
            )
        }
    }
}
