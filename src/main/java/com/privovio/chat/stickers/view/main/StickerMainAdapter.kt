/*
 * Binds the sticker folder list on the main screen. Rows are diffed by folder id. When a folder's
 * download state differs, the new state is sent as a payload so the row updates without a full
 * rebind. One edit-mode flag is shared by every row and passed on each bind. Toggling it rebinds
 * all rows.
 */
package com.privovio.chat.stickers.view.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chat.stickers.R
import com.privovio.chat.stickers.view.FolderBitmapProvider

internal class StickerMainAdapter(
    private val touchHelper: ItemTouchHelper,
    private val folderBitmapProvider: FolderBitmapProvider,
    private val iDownloadStickers: IDownloadStickers,
    private val stickerMainClickListener: StickerMainClickListener,
    diffCallback: StickerMainDiffCallback = StickerMainDiffCallback()
) : ListAdapter<StickerMain, StickerMainViewHolder>(diffCallback) {
    /**
     * The flag lives outside the items, so changing it alters no StickerMain and DiffUtil sees
     * nothing. That is why toggleEditMode notifies the rows itself.
     */
    private var editMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerMainViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_sticker_layout_sticker_main, parent, false)
        return StickerMainViewHolder(
            view,
            touchHelper,
            folderBitmapProvider,
            iDownloadStickers,
            stickerMainClickListener
        )
    }

    override fun onViewRecycled(holder: StickerMainViewHolder) {
        holder.resetScope()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: StickerMainViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // RecyclerView can batch several payloads for one row. Download states are applied in
            // order, so the last one shown wins. Other payload types are ignored.
            payloads.forEach {
                when (it) {
                    is StickerMain.DownloadState -> {
                        // a changed download state is bound without a full rebind
                        holder.onBind(it, editMode)
                    }
                }
            }
        } else {
            // An empty payload list means a full rebind was requested.
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: StickerMainViewHolder, position: Int) {
        holder.onBind(getItem(position), editMode)
    }

    fun toggleEditMode(enabled: Boolean) {
        editMode = enabled
        // A range change with no payload reaches the full bind for every row.
        notifyItemRangeChanged(0, itemCount)
    }

    class StickerMainDiffCallback : DiffUtil.ItemCallback<StickerMain>() {
        override fun areItemsTheSame(oldItem: StickerMain, newItem: StickerMain): Boolean {
            // Identity is the folder id alone, so a renamed folder animates as a change rather
            // than a removal plus an insertion.
            return oldItem.folderId == newItem.folderId
        }

        override fun areContentsTheSame(oldItem: StickerMain, newItem: StickerMain): Boolean {
            // Data-class equality compares all four fields, so a new download state by itself
            // marks the contents as changed.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: StickerMain, newItem: StickerMain): Any? {
            // For example, going from Progress(10, 3, 0) to Progress(10, 4, 0) returns that new
            // Progress as the payload. A change only in the name falls through to the default
            // payload, and the row is fully rebound.
            return if (oldItem.downloadState != newItem.downloadState) {
                newItem.downloadState
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
