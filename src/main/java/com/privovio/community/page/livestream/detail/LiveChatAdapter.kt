/*
 * Renders a live chat as a RecyclerView list in which each message picks one of six layouts from
 * its type and from whether the current user sent it. getItemViewType encodes that pair as a
 * number, and onCreateViewHolder inflates the matching binding. The single ChatViewHolder fills
 * views by id, skipping the sender views where a layout lacks them. DiffUtil matches messages by
 * id, then compares them by full equality.
 */
package com.privovio.community.page.livestream.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.databinding.CommunityLayoutLivestreamChatImageMeBinding
import com.privovio.community.databinding.CommunityLayoutLivestreamChatImageOtherBinding
import com.privovio.community.databinding.CommunityLayoutLivestreamChatStickerMeBinding
import com.privovio.community.databinding.CommunityLayoutLivestreamChatStickerOtherBinding
import com.privovio.community.databinding.CommunityLayoutLivestreamChatTextMeBinding
import com.privovio.community.databinding.CommunityLayoutLivestreamChatTextOtherBinding
import com.privovio.community.variable.livestream.LiveChatMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 直播聊天訊息: 自己的靠右, 別人的靠左並顯示頭像與暱稱.
 */
internal class LiveChatAdapter(
    private val glide: RequestManager,
    private val onImageClick: (String) -> Unit
) : ListAdapter<LiveChatMessage, LiveChatAdapter.ChatViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        // Gives two view types per message type: the ordinal times two, plus 0 for the user's own
        // message and 1 for anyone else's; e.g. ordinal 1 from another sender gives 1 * 2 + 1 = 3.
        return message.type.ordinal * 2 + if (message.isMe) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These numbers must match getItemViewType: 0 and 1 are text, 2 and 3 image, 4 own
        // sticker, and every other value, 5 included, falls to the other-sender sticker layout.
        val binding: ViewBinding = when (viewType) {
            0 -> CommunityLayoutLivestreamChatTextMeBinding.inflate(inflater, parent, false)
            1 -> CommunityLayoutLivestreamChatTextOtherBinding.inflate(inflater, parent, false)
            2 -> CommunityLayoutLivestreamChatImageMeBinding.inflate(inflater, parent, false)
            3 -> CommunityLayoutLivestreamChatImageOtherBinding.inflate(inflater, parent, false)
            4 -> CommunityLayoutLivestreamChatStickerMeBinding.inflate(inflater, parent, false)
            else -> CommunityLayoutLivestreamChatStickerOtherBinding.inflate(inflater, parent, false)
        }
        return ChatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    /**
     * Keeps only the root view, so each bind looks views up by id; the time view is read without a
     * null check, so every layout must contain it.
     */
    inner class ChatViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(message: LiveChatMessage) {
            itemView.findViewById<TextView>(R.id.create_time_textView).text = TIME_FORMAT.format(Date(message.timestamp))
            // Layouts without the name or picture views return null here, so these lookups are
            // null-checked and simply skipped.
            itemView.findViewById<TextView>(R.id.sender_nickName_textView)?.text = message.senderName
            itemView.findViewById<ImageView>(R.id.sender_profile_imageView)?.let {
                glide.load(message.senderImage).apply(RequestOptions.circleCropTransform()).into(it)
            }
            when (message.type) {
                LiveChatMessage.Type.Text -> itemView.findViewById<TextView>(R.id.content_textView).text = message.text
                LiveChatMessage.Type.Image -> itemView.findViewById<ImageView>(R.id.content_imageView).let { view ->
                    glide.load(message.url).into(view)
                    // The tap reaches the activity's handler only when the message carries a URL.
                    view.setOnClickListener { message.url?.let(onImageClick) }
                }
                LiveChatMessage.Type.Sticker -> glide.load(message.url)
                    .into(itemView.findViewById<ImageView>(R.id.sticker_imageView))
            }
        }
    }

    companion object {
        /**
         * Shows only hours and minutes in the device's default time zone, e.g. 14:05.
         */
        private val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.TAIWAN)

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LiveChatMessage>() {
            override fun areItemsTheSame(oldItem: LiveChatMessage, newItem: LiveChatMessage) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: LiveChatMessage, newItem: LiveChatMessage) = oldItem == newItem
        }
    }
}
