/*
 * Shows stickers as (folder id, sticker id) pairs in a grid and tracks at most one selected
 * position. A full bind loads the image through StickerViewHolder and applies the highlight. A
 * selection change instead notifies every item with a payload, which updates only alpha and
 * reloads no images. While something is selected, every other item is greyed to 0.4 alpha; with no
 * selection, all items are at full alpha.
 */
package com.privovio.chat.view.sticker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chat.R

/**
 * Sticker Panel 貼圖
 */
internal class StickersAdapter(
    private val chatStickerProvider: ChatStickerProvider,
    diffCallback: DiffUtil.ItemCallback<Pair<Int, Int>> = StickerDiffCallback()
) :
    ListAdapter<Pair<Int, Int>, StickerViewHolder>(diffCallback) {

    companion object {
        private const val PAYLOAD_SELECTED_STATE = "PAYLOAD_SELECTED_STATE"
        private const val ALPHA_GRAY_OUT = 0.4F
        private const val ALPHA_HIGHLIGHT = 1.0F
        private const val NOTHING_SELECTED = -1
    }

    /**
     * -1 means no selection; any other value is an adapter position, not a sticker id.
     */
    private var selectedIdx = NOTHING_SELECTED

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): StickerViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.chat_layout_sticker_grid_item, parent, false)
        return StickerViewHolder(
            view,
            chatStickerProvider
        )
    }

    override fun onViewRecycled(holder: StickerViewHolder) {
        // Cancels the holder's pending sticker load, so it cannot set a bitmap after the view is
        // reused.
        holder.resetScope()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind, which the superclass routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                if (payload == PAYLOAD_SELECTED_STATE) {
                    updateHighlightState(holder, position)
                }
            }
        }
    }

    /**
     * 依選取狀態更新貼圖透明度
     */
    private fun updateHighlightState(holder: StickerViewHolder, position: Int) {
        val itemView = holder.itemView.findViewById<View>(R.id.stickers_imageView)
        // Example: with selectedIdx 2, position 2 gets 1.0 and every other position gets 0.4; with
        // selectedIdx -1, all positions get 1.0.
        val alpha = if (selectedIdx != NOTHING_SELECTED && selectedIdx != position) {
            ALPHA_GRAY_OUT
        } else {
            ALPHA_HIGHLIGHT
        }
        itemView.alpha = alpha
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val idPair = getItem(position)
        holder.onBind(idPair.first, idPair.second)
        updateHighlightState(holder, position)
    }

    fun getStickerPair(position: Int): Pair<Int, Int> {
        return getItem(position)
    }

    /**
     * Returns true if [position] was already selected; the selection is then cleared
     */
    fun preferSticker(position: Int): Boolean {
        // Example: with selectedIdx 3, preferSticker(3) clears the selection and returns true,
        // while preferSticker(5) moves it to 5 and returns false. On an empty list nothing changes
        // and the method returns false.
        if (itemCount != 0) {
            val stickerSelected = position == selectedIdx && selectedIdx != NOTHING_SELECTED
            selectedIdx = if (stickerSelected) NOTHING_SELECTED else position
            notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTED_STATE)
            return stickerSelected
        }
        return false
    }

    fun selectNothing() {
        // -1 never counts as a match, so this sets selectedIdx to -1 and repaints every item at
        // full alpha.
        preferSticker(-1)
    }

    class StickerDiffCallback : DiffUtil.ItemCallback<Pair<Int, Int>>() {
        override fun areItemsTheSame(oldItem: Pair<Int, Int>, newItem: Pair<Int, Int>): Boolean {
            // Identity compares only the sticker id, so the same sticker id in another folder
            // counts as the same item; content equality then compares both ids.
            return oldItem.second == newItem.second
        }

        override fun areContentsTheSame(oldItem: Pair<Int, Int>, newItem: Pair<Int, Int>): Boolean {
            return oldItem == newItem
        }
    }
}
