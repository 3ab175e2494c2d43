/*
 * Action a video card passes to its host: opening that video's detail.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.VideoPost

/**
 * 影片卡片的動作.
 */
interface IVideoPostView {
    fun clickToDetail(post: VideoPost)
}
