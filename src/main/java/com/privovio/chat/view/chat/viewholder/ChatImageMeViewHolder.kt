/*
 * Shows one of the current user's image messages in a RecyclerView row. onBind takes the
 * Content.Image from the message, wires taps to the IClickMessage callback, resizes the image view
 * from the image's own width and height, loads the preview URL through the shared Glide
 * RequestManager and writes the formatted send time. Each view lookup may be null, and a missing
 * view is simply skipped.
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

internal class ChatImageMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager:RequestManager
) : RecyclerView.ViewHolder(view) {
    private val imageMessageContainer = view.findViewById<FrameLayout?>(R.id.message_image_frameLayout)
    private val imageMessageImageView = view.findViewById<ImageView?>(R.id.chat_image_imageView)
    private val messageTimeTextView =
        view.findViewById<TextView?>(R.id.chat_message_time_textView)

    private val imageContentCalculator =
        ImageContentCalculator(itemView.resources.displayMetrics.widthPixels, itemView.resources.displayMetrics.density)

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Non-image content returns here before any view is touched.
        val imageContent = showMessage.content as? Content.Image ?: return

        imageMessageContainer?.setOnClickListener {
            // A tap reports the image view, while a long press reports the container view that
            // received it.
            this.iClickMessage.onClick(this.imageMessageImageView, showMessage)
        }
        imageMessageContainer?.setOnLongClickListener {
            this.iClickMessage.onLongClick(it, showMessage)
        }

        // 設定圖片的長寬比例.
        imageContentCalculator.getImageMatrix(imageContent.width, imageContent.height).let { result ->
            imageMessageImageView?.let { imageView ->
                val layoutParams = imageView.layoutParams.apply {
                    // getImageMatrix yields a pair whose first value becomes the height and whose
                    // second becomes the width.
                    height = result.first
                    width = result.second
                }
                // Setting the params back on the view makes it request a new layout at the new
                // size.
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
    }
}
