/*
 * Binds the image area of a forum post card. onBindContent turns the post's images into a list of
 * URLs and hands it to bindImages. bindImages picks one of three layouts by the URL count, loads
 * each shown slot with Glide, and sends taps to the post view held through a WeakReference.
 * Because it is a companion function that takes the root view, other cards with the same view ids
 * can call it without subclassing.
 */
package com.privovio.community.page.forum.forumbaseviewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import java.lang.ref.WeakReference

/**
 * 圖片貼文: 一張大圖, 兩張並排, 或三張以上 (第三張蓋上剩下的張數).
 */
internal open class ForumImageBaseViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    glide: RequestManager,
    contentWidth: Int,
    postView: WeakReference<IForumPostView>,
    timeFormat: IFormatTime
) : ForumCardBaseViewHolder(view, style, showUserRanking, stockTagPool, glide, contentWidth, postView, timeFormat) {

    override fun onBindContent(data: ForumPost) {
        // Each image uses its thumbnail URL when present and its full URL otherwise; an image with
        // neither is dropped. A null image list becomes empty, so no layout group is shown.
        bindImages(itemView, glide, forumPostView, data.message.images.orEmpty().mapNotNull { it.thumbnailUrl ?: it.url })
    }

    companion object {
        /**
         * Shared with the reply cards, whose layouts hold the same image views.
         */
        fun bindImages(
            itemView: View,
            glide: RequestManager,
            postView: WeakReference<out IForumPostView>?,
            urls: List<String>
        ) {
            val single = itemView.findViewById<ImageView>(R.id.content_single_imageView)
            single.isVisible = urls.size == 1
            itemView.findViewById<Group>(R.id.community_two_images_group).isVisible = urls.size == 2
            itemView.findViewById<Group>(R.id.community_three_more_images_group).isVisible = urls.size >= 3
            val views = when (urls.size) {
                0 -> emptyList()
                1 -> listOf(single)
                2 -> listOf(R.id.content_left_two_imageView, R.id.content_right_two_imageView)
                    .map { itemView.findViewById<ImageView>(it) }
                else -> listOf(
                    R.id.content_left_threeMore_imageView,
                    R.id.content_right_top_threeMore_imageView,
                    R.id.content_right_bottom_threeMore_imageView
                ).map { itemView.findViewById<ImageView>(it) }
            }
            views.forEachIndexed { index, imageView ->
                val url = urls[index]
                glide.load(url).apply(RequestOptions.centerCropTransform()).into(imageView)
                // The listener captures this url and view, so a recycled slot gets a fresh
                // listener on every bind. A cleared reference turns the tap into a no-op.
                imageView.setOnClickListener { postView?.get()?.clickPhoto(url, imageView) }
            }
            // With five URLs only urls[0..2] are loaded and the overlay reads +2. With three or
            // fewer URLs the text is empty and the filter is hidden.
            itemView.findViewById<TextView>(R.id.threeMore_images_textView).text =
                if (urls.size > 3) "+${urls.size - 3}" else ""
            itemView.findViewById<View>(R.id.threeMore_images_filter_view).isVisible = urls.size > 3
        }
    }
}
