/*
 * Shows one sticker in a RecyclerView row by fetching its bitmap on a main-thread coroutine scope,
 * with a placeholder drawable when the provider returns null. Each bind cancels the previous
 * fetch, and resetScope cancels every fetch still running.
 */
package com.privovio.chat.stickers.view.detail

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.stickers.R
import com.privovio.chat.stickers.view.StickerBitmapProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class StickerDetailViewHolder(
    view: View,
    private val stickerBitmapProvider: StickerBitmapProvider
) : RecyclerView.ViewHolder(view) {

    private var mainScope = MainScope()
    private var getStickerJob: Job? = null

    fun onBind(data: SingleSticker) {
        // Cancelling first keeps an earlier fetch from drawing its sticker over this row once it
        // is reused.
        getStickerJob?.cancel()
        getStickerJob = mainScope.launch {
            val result = stickerBitmapProvider.getSticker(data.folderId, data.stickerId)
            val imageView = itemView.findViewById<ImageView>(R.id.chat_sticker_single_sticker_imageView)
            if (result == null) {
                imageView.setImageResource(R.drawable.chat_sticker_icon_image_placeholder)
            } else {
                imageView.setImageBitmap(result)
            }
        }
    }

    fun resetScope() {
        mainScope.cancel()
        // Coroutines launched in a cancelled scope never run, so later binds need a fresh scope.
        mainScope = MainScope()
    }
}
