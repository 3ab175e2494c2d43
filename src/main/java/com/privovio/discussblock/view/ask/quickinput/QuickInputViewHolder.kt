/*
 * Holds one item view, a TextView that shows a string and forwards taps as the holder's adapter
 * position. The click handler is attached once in init and calls whichever listener bind stored
 * last. recycle clears that listener, so a recycled view reports no clicks until it is bound
 * again.
 */
package com.privovio.discussblock.view.ask.quickinput

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate

class QuickInputViewHolder(viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_quick_input)) {

    /**
     * The root of item_quick_input must be a TextView, or this cast throws.
     */
    private val textView: TextView = itemView as TextView

    private var onClickListener: OnClickListener? = null

    init {
        textView.setOnClickListener {
            onClickListener?.onClick(adapterPosition)
        }
    }

    fun bind(text: String, onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
        textView.text = text
    }

    fun recycle() {
        onClickListener = null
    }

    interface OnClickListener {
        fun onClick(position: Int)
    }
}
