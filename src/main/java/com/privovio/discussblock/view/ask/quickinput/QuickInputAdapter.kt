/*
 * Shows a list of strings in a RecyclerView and reports the tapped string to the optional
 * listener. Each holder reports a click as its adapter position. The adapter maps that position
 * back to the string through getItem, reading the list as it is at click time. Diffing treats a
 * string's value as both its identity and its content, so two equal strings count as the same
 * item.
 */
package com.privovio.discussblock.view.ask.quickinput

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class QuickInputAdapter(
    val onClickListener: OnClickListener?
) : ListAdapter<String, QuickInputViewHolder>(StringItemCallback()) {

    /**
     * A single instance is shared by every holder and handed over on each bind.
     */
    private val onViewHolderClickListener = object : QuickInputViewHolder.OnClickListener {
        override fun onClick(position: Int) {
            onClickListener?.onClick(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickInputViewHolder {
        return QuickInputViewHolder(parent)
    }

    override fun onBindViewHolder(holder: QuickInputViewHolder, position: Int) {
        holder.bind(getItem(position), onViewHolderClickListener)
    }

    override fun onViewRecycled(holder: QuickInputViewHolder) {
        holder.recycle()
    }

    interface OnClickListener {
        fun onClick(input: String)
    }

    private class StringItemCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
