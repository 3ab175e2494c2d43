/*
 * Fills one post card. It sets a click listener, loads the image with Glide, and writes the title,
 * source URL, paid-only icon, view count and formatted creation time. It then applies colors and
 * the icon from the style. Views are looked up with findViewById on every bind. The style is
 * reapplied on every bind even though it is the same for all items.
 */
package com.privovio.community.page.writing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.variable.writing.WritingPost

internal class WritingPostViewHolder(
    view: View,
    private val style: WritingPostCardStyle,
    private val timeFormat: IFormatTime
) : RecyclerView.ViewHolder(view) {
    fun onBind(
        item: WritingPost,
        onItemClick: ((Int, WritingPost) -> Unit)? = null
    ) {
        // The listener is replaced on each bind and captures that bind's item. The position is
        // read at click time because the holder may have moved since binding. NO_POSITION means
        // the item was removed or a layout is pending, so the click is ignored.
        itemView.setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClick?.invoke(adapterPosition, item)
        }

        // Center-crops the image to fill the view. Loading into the same ImageView again lets
        // Glide replace the request left over from the holder's previous item.
        Glide.with(itemView.context)
            .load(item.imageUrl)
            .apply(RequestOptions.centerCropTransform())
            .into(itemView.findViewById(R.id.writing_image_content_imageView))

        itemView.findViewById<TextView>(R.id.writing_post_title_textView).text = item.title

        itemView.findViewById<TextView>(R.id.writing_post_sourceUrl_textView).text = item.targetPageUrl

        // Both branches set visibility because a recycled holder keeps the previous item's state.
        // For example, price 5 shows the icon and price 0 hides it without keeping its space.
        if(item.price > 0) {
            itemView.findViewById<ImageView>(R.id.vip_only_imageView).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.vip_only_imageView).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.view_count_textView).text = item.viewCount.toString()
        // Passes null as the second argument to getTimeText.
        itemView.findViewById<TextView>(R.id.create_time_textView).text =
            timeFormat.getTimeText(item.createTime, null)

        setUpStyle()
    }

    /**
     * Style fields are resource ids, resolved here through ContextCompat against the item view's
     * context.
     */
    private fun setUpStyle() {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        itemView.findViewById<ImageView>(R.id.vip_only_imageView).setImageResource(style.vipIcon)
        itemView.findViewById<TextView>(R.id.writing_post_title_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.titleTextColor))
        itemView.findViewById<TextView>(R.id.create_time_info_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.createTimeInfoTextColor))
        itemView.findViewById<TextView>(R.id.create_time_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.createTimeTextColor))
        itemView.findViewById<TextView>(R.id.view_count_info_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.viewCountInfoTextColor))
        itemView.findViewById<TextView>(R.id.view_count_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.viewCountTextColor))
        itemView.findViewById<TextView>(R.id.writing_post_sourceUrl_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.sourceUrlTextColor))
    }
}
