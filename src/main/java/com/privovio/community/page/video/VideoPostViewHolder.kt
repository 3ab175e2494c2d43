/*
 * Binds one video post to its card: thumbnail, title, release date, VIP mark, background, and a
 * tap that opens the detail through the weak page reference. Each bind sets every view, so a
 * recycled holder shows nothing of its previous post.
 */
package com.privovio.community.page.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.variable.video.VideoPost
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 影片卡片: 縮圖, 標題, 上架日期, VIP 標示.
 */
internal class VideoPostViewHolder(
    view: View,
    private val style: VideoPostCardStyle,
    private val requestManager: RequestManager,
    private val videoPostView: WeakReference<IVideoPostView>
) : RecyclerView.ViewHolder(view) {

    /**
     * One formatter per holder; dates show as year/month/day in the device's default time zone, so
     * 86,400,000 ms reads 1970/01/02 where that zone is UTC.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)

    fun onBind(item: VideoPost) {
        // If the page has been released, a tap does nothing.
        itemView.setOnClickListener { videoPostView.get()?.clickToDetail(item) }

        requestManager.load(item.thumbnailUrl)
            .apply(RequestOptions.centerCropTransform())
            .into(itemView.findViewById(R.id.video_thumbnail_imageView))

        itemView.findViewById<TextView>(R.id.video_title_textView).apply {
            text = item.title
            setTextColor(ContextCompat.getColor(context, style.titleTextColor))
        }
        itemView.findViewById<TextView>(R.id.video_release_date_textView).text =
            dateFormat.format(Date(item.releaseTimeMillis))

        itemView.findViewById<ImageView>(R.id.vip_only_imageView).apply {
            setImageResource(style.vipIcon)
            // GONE rather than INVISIBLE, so cards without VIP keep no empty slot for the icon.
            visibility = if (item.isVip) View.VISIBLE else View.GONE
        }
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
    }
}
