/*
 * Shows a day separator row in the chat list. create inflates chat_layout_time_divider, and onBind
 * writes the divider's dayText into its TextView.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.R
import com.privovio.chat.model.variable.ChatMessage

class TimeDividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * 綁定要呈現的資料
     *
     * @param timeMessage 要呈現的日間分隔資料
     */
    fun onBind(timeMessage: ChatMessage.MessageDayDivider) {
        // The TextView is looked up on each bind, not kept in a field.
        itemView.findViewById<TextView>(R.id.time_divider_chat_textview).text = timeMessage.dayText
    }

    companion object {
        fun create(parent: ViewGroup): TimeDividerViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself, while the
            // parent still supplies the layout params.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_layout_time_divider, parent, false)
            return TimeDividerViewHolder(
                view
            )
        }
    }
}
