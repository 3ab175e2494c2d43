/*
 * Binds the media area of a video post card. The video URL is loaded by Glide into a thumbnail
 * view with center crop. Tapping the thumbnail opens the post's detail through the weakly held
 * post view instead of playing the video.
 */
package com.privovio.community.page.forum.forumbaseviewholder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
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
 * 影片貼文: 影片的第一格當縮圖; 捲到畫面中間時由列表的播放器在 video_play_container 播放.
 */
internal open class ForumVideoBaseViewHolder(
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
        val url = data.message.video?.url
        // The thumbnail is forced visible on every bind, so a recycled holder starts from the idle
        // thumbnail state whatever the previous post left.
        itemView.findViewById<ImageView>(R.id.video_thumbnail_imageView).let { thumbnail ->
            thumbnail.isVisible = true
            glide.load(url).apply(RequestOptions.centerCropTransform()).into(thumbnail)
            thumbnail.setOnClickListener { forumPostView.get()?.clickDetail(data, itemView) }
        }
        // The spinner is also reset on every bind, so no loading indicator carries over from an
        // earlier post.
        itemView.findViewById<ProgressBar>(R.id.video_loading_progressBar).isVisible = false
    }
}
