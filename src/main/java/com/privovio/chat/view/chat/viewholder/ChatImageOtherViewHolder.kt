/*
 * Binds an image message sent by another chat user into a RecyclerView row. It follows the same
 * image flow as the current user's row: the Content.Image is cast out of the message, taps go to
 * the IClickMessage callback, the image view is sized from the image dimensions and filled from
 * the preview URL, and the send time is formatted. It also shows the sender's name and a
 * circle-cropped avatar. resetView runs first on every bind, so a recycled row never keeps a
 * previous sender's name.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.chat.R
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.utils.imagemodule.ImageContentCalculator
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.view.chat.clickmessage.IClickMessage

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class ChatImageOtherViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager:RequestManager
) : RecyclerView.ViewHolder(view) {
    private val imageMessageContainer = view.findViewById<FrameLayout?>(R.id.message_image_frameLayout)
    private val imageMessageImageView = view.findViewById<ImageView?>(R.id.chat_image_imageView)
    private val messageTimeTextView = view.findViewById<TextView?>(R.id.chat_message_time_textView)

    private val speakerNameTextView =
        view.findViewById<TextView?>(R.id.speaker_name_textView)
    private val speakerHeadImageViewImageView =
        view.findViewById<ImageView?>(R.id.speaker_head_imageView)

    private val imageContentCalculator =
        ImageContentCalculator(itemView.resources.displayMetrics.widthPixels, itemView.resources.displayMetrics.density)

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Runs before the type check, so even a non-image message leaves the name blank.
        resetView()
        val imageContent = showMessage.content as? Content.Image ?: return

        imageMessageContainer?.setOnClickListener {
            // The listeners are set again on each bind, so the lambdas capture the message that is
            // now shown.
            this.iClickMessage.onClick(this.imageMessageImageView, showMessage)
        }
        imageMessageContainer?.setOnLongClickListener {
            this.iClickMessage.onLongClick(it, showMessage)
        }

        // 設定圖片的長寬比例.
        imageContentCalculator.getImageMatrix(imageContent.width, imageContent.height).let { result ->
            imageMessageImageView?.let { imageView ->
                val layoutParams = imageView.layoutParams.apply {
                    height = result.first
                    width = result.second
                }
                // Reassigning the changed params triggers a relayout with the height and width
                // taken from getImageMatrix's pair.
                imageView.layoutParams = layoutParams
            }
        }

        //顯示圖片
        imageMessageImageView?.let { imageView ->
            requestManager.load(imageContent.previewImageUrl).into(imageView)
        }
        this.messageTimeTextView?.let { textView ->
            val calendar = Calendar.getInstance(Locale.TAIWAN)
            calendar.timeInMillis = showMessage.timestamp
            textView.text = this.simpleTimeFormat.format(calendar.time)
        }

        //姓名與頭像
        this.speakerNameTextView?.text = showMessage.chatUser.userName
        // The placeholder shows while the avatar loads, and Glide replaces any earlier request on
        // this recycled view.
        this.speakerHeadImageViewImageView?.let { imageView ->
            requestManager.load(showMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle)
                .circleCrop()
                .into(imageView)
        }
    }

    /**
     * 複用問題的初始化
     */
    private fun resetView() {
        // Only the name is cleared here; the other views take whatever onBind sets after the type
        // check.
        this.speakerNameTextView?.text = ""

    }
}
