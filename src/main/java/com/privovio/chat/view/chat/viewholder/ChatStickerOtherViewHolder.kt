/*
 * Binds a sticker message from another user into a list row: it sizes the image view, loads the
 * sticker bitmap in a coroutine on the main thread, formats the timestamp, and shows the speaker's
 * name and round avatar. Each bind first clears the name, then cancels any earlier sticker load
 * and empties the image, so a reused row does not show an older message's sticker.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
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

class ChatStickerOtherViewHolder(
    view: View,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val stickerModel: StickerModel
) : RecyclerView.ViewHolder(view) {

    private val imageMessageImageView: ImageView? =
        view.findViewById(R.id.chat_image_imageView)
    private val messageTimeTextView: TextView? =
        view.findViewById(R.id.chat_message_time_textView)
    private var getStickerJob: Job? = null

    private val speakerNameTextView: TextView? = view.findViewById(R.id.speaker_name_textView)
    private val speakerHeadImageViewImageView: ImageView? =
        view.findViewById(R.id.speaker_head_imageView)

    /**
     * MainScope runs on the main dispatcher, so the bitmap is set on the UI thread.
     */
    private val mainScope = MainScope()

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        resetView()
        // Any other content type returns here, after only the name has been cleared.
        val messageContent = showMessage.content as? Content.Sticker ?: return
        imageMessageImageView?.let { imageView ->
            imageView.updateLayoutParams<ViewGroup.LayoutParams> {
                height = STICKER_DEFAULT_HEIGHT_DP.dpToPx().toInt()
                width = STICKER_DEFAULT_WIDTH_DP.dpToPx().toInt()
            }
        }
        // Cancelling first stops a slower earlier load from finishing later and overwriting this
        // message's sticker.
        getStickerJob?.cancel()
        imageMessageImageView?.setImageDrawable(null)
        getStickerJob = mainScope.launch {
            // A failed lookup is dropped and the image view stays empty.
            stickerModel.getSticker(messageContent.packageId, messageContent.stickerId)
                .getOrNull()
                ?.let { bitmap ->
                    imageMessageImageView?.setImageBitmap(bitmap)
                }
        }
        messageTimeTextView?.apply {
            // The Calendar only turns epoch milliseconds into a Date; the shown zone and pattern
            // come from simpleTimeFormat.
            val date = Calendar.getInstance(Locale.TAIWAN).apply {
                timeInMillis = showMessage.timestamp
            }.time
            text = simpleTimeFormat.format(date)
        }
        speakerNameTextView?.apply {
            text = showMessage.chatUser.userName
        }
        speakerHeadImageViewImageView?.let { imageView ->
            requestManager
                .load(showMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle)
                .circleCrop()
                .into(imageView)
        }
    }

    private fun resetView() {
        speakerNameTextView?.apply {
            text = ""
        }
    }

    /**
     * Fixed sticker size in dp, applied on every bind whatever the bitmap's own size.
     */
    companion object{
        private const val STICKER_DEFAULT_HEIGHT_DP = 128
        private const val STICKER_DEFAULT_WIDTH_DP  = 154
    }
}
