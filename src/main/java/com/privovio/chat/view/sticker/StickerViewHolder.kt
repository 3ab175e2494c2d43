/*
 * Binds one sticker grid cell by loading the sticker bitmap in a coroutine and showing it once it
 * is ready. Each bind cancels the previous load and blanks the image, so a reused cell never shows
 * the last sticker it held.
 */
package com.privovio.chat.view.sticker

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class StickerViewHolder(
    view: View,
    private val chatStickerProvider: ChatStickerProvider
) : RecyclerView.ViewHolder(view) {

    private val stickersImageView: ImageView = view.findViewById(R.id.stickers_imageView)
    private var mainScope = MainScope()

    private var getStickerJob: Job? = null

    /**
     * @param folderId sticker folder id
     * @param stickerId sticker id
     */
    fun onBind(folderId: Int, stickerId: Int) {
        getStickerJob?.cancel()
        stickersImageView.setImageDrawable(null)
        getStickerJob = mainScope.launch {
            val bitmap = chatStickerProvider.getSticker(folderId, stickerId)
            // A null bitmap leaves the view empty.
            bitmap?.let {
                stickersImageView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * 清除 Holder 狀態
     */
    fun resetScope(){
        mainScope.cancel()
        // A cancelled scope rejects new launches, so a fresh scope is needed before the next
        // onBind after a recycle.
        mainScope = MainScope()
    }
}
