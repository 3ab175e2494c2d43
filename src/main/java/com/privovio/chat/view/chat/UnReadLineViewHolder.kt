/*
 * Holder for the unread divider row, reusing the day divider layout.
 */
package com.privovio.chat.view.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.R

/**
 * 未讀分隔線，和日期分隔線同一個樣式
 */
class UnReadLineViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): UnReadLineViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_layout_time_divider, parent, false)
            // The label is fixed once at creation, so the holder needs no bind step when recycled.
            view.findViewById<TextView>(R.id.time_divider_chat_textview).setText(R.string.chat_unread_line)
            return UnReadLineViewHolder(view)
        }
    }
}
