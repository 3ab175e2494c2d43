/*
 * Shows video posts as cards in a RecyclerView, with ListAdapter diffing each new list. Every row
 * uses one layout and one VideoPostViewHolder type, and each holder gets the same card style,
 * image loader and weak page reference, through which taps reach the page.
 */
package com.privovio.community.page.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.variable.video.VideoPost
import java.lang.ref.WeakReference

/**
 * 影片列表
 */
internal class VideoPostAdapter(
    private val cardStyle: VideoPostCardStyle,
    private val requestManager: RequestManager,
    private val videoPostView: WeakReference<IVideoPostView>
) : ListAdapter<VideoPost, VideoPostViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPostViewHolder {
        return VideoPostViewHolder(
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.community_layout_video_post, parent, false),
            style = cardStyle,
            requestManager = requestManager,
            videoPostView = videoPostView
        )
    }

    override fun onBindViewHolder(holder: VideoPostViewHolder, position: Int) {
        // The holder sets every view from the item, so nothing else is reset here.
        holder.onBind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VideoPost>() {
            // Posts with the same id are the same row; a change in any other field that equality
            // compares triggers a rebind.
            override fun areItemsTheSame(oldItem: VideoPost, newItem: VideoPost): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: VideoPost, newItem: VideoPost): Boolean =
                oldItem == newItem
        }
    }
}
