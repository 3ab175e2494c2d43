/*
 * Shows one of the current user's sticker messages in a RecyclerView row. onBind sets the image
 * view to a fixed sticker size. It then starts a coroutine on the holder's own main scope that
 * asks StickerModel for the bitmap by package and sticker id, and it writes the formatted send
 * time. The running job is kept so that the next bind can cancel it.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chat.R
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.dpToPx
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.stickers.model.StickerModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class ChatStickerMeViewHolder(
    view: View,
    private val simpleTimeFormat: SimpleDateFormat,
    private val stickerModel: StickerModel
) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * 自己的貼圖長寬, 單位:dp
         */
        private const val STICKER_DEFAULT_WIDTH_DP = 154
        private const val STICKER_DEFAULT_HEIGHT_DP = 128
    }

    private val mainScope = MainScope()
    /**
     * Holds the sticker load started by the last bind; it is null until the first bind.
     */
    private var getStickerJob: Job? = null

    private val imageMessageImageView = view.findViewById<ImageView?>(R.id.chat_image_imageView)
    private val messageTimeTextView =
        view.findViewById<TextView?>(R.id.chat_message_time_textView)

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        val stickerContent = showMessage.content as? Content.Sticker ?: return

        // 設定圖片的長寬比例.
        imageMessageImageView?.let { imageView ->
            val layoutParams = imageView.layoutParams.apply {
                // The fixed dp sizes are converted by dpToPx and truncated to whole pixels.
                height = STICKER_DEFAULT_HEIGHT_DP.dpToPx().toInt()
                width = STICKER_DEFAULT_WIDTH_DP.dpToPx().toInt()
            }
            imageView.layoutParams = layoutParams
        }

        //顯示圖片
        getStickerJob?.cancel()
        // Cancelling the earlier load and clearing the drawable keep a recycled row from showing,
        // or later receiving, the previous message's sticker.
        imageMessageImageView?.setImageDrawable(null)
        getStickerJob = mainScope.launch {
            // A failed or null result leaves the image view empty.
            stickerModel.getSticker(
                folderId = stickerContent.packageId,
                stickerId = stickerContent.stickerId
            ).getOrNull().let { bitmap ->
                bitmap ?: return@let
                // This runs on the main dispatcher of MainScope, so it can touch the view here
                // without switching threads.
                imageMessageImageView?.setImageBitmap(bitmap)
            }
        }

        this.messageTimeTextView?.let { textView ->
            val calendar = Calendar.getInstance(Locale.TAIWAN)
            calendar.timeInMillis = showMessage.timestamp
            textView.text = this.simpleTimeFormat.format(calendar.time)
        }
    }
}
