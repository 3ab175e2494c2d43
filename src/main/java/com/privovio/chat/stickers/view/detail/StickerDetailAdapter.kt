/*
 * Lists a folder's stickers in a RecyclerView through ListAdapter, which diffs each submitted list
 * against the previous one using SingleStickerDiffCallback. Every view holder receives the same
 * bitmap provider to load its sticker image, and each holder's scope is reset when its view is
 * recycled.
 */
package com.privovio.chat.stickers.view.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chat.stickers.R
import com.privovio.chat.stickers.view.StickerBitmapProvider

/**
 * Adapter for showing stickers of specified folder
 */
internal class StickerDetailAdapter(
        private val stickerBitmapProvider: StickerBitmapProvider,
        diffCallback: SingleStickerDiffCallback = SingleStickerDiffCallback()
) : ListAdapter<SingleSticker, StickerDetailViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.chat_sticker_layout_single_sticker,
                parent,
                false,
        )

        return StickerDetailViewHolder(
                view = view,
                stickerBitmapProvider = stickerBitmapProvider,
        )
    }

    override fun onBindViewHolder(holder: StickerDetailViewHolder, position: Int) {
        holder.onBind(
                data = getItem(position),
        )
    }

    override fun onViewRecycled(holder: StickerDetailViewHolder) {
        holder.resetScope()
        super.onViewRecycled(holder)
    }

    internal class SingleStickerDiffCallback : DiffUtil.ItemCallback<SingleSticker>() {
        override fun areItemsTheSame(oldItem: SingleSticker, newItem: SingleSticker): Boolean {
            // Identity is the sticker id alone, so items with the same id but different folder ids
            // count as the same item.
            return oldItem.stickerId == newItem.stickerId
        }

        override fun areContentsTheSame(oldItem: SingleSticker, newItem: SingleSticker): Boolean {
            // When the items are the same, a rebind happens only if equals reports that they
            // differ.
            return oldItem == newItem
        }
    }
}
