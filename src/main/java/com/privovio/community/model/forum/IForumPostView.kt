/*
 * Callbacks from a forum post card to its page: opening the details or the discussion, the
 * more-actions menu, expanding, liking, bookmarking, sharing and tapping a photo. View arguments
 * may be null.
 */
package com.privovio.community.model.forum

import android.view.View
import com.privovio.community.variable.forum.post.ForumPost

/**
 * 貼文卡片上的動作, 由顯示貼文的頁面實作.
 */
interface IForumPostView {
    fun clickDetail(post: ForumPost, view: View?)

    fun clickMoreAction(post: ForumPost, showShareOption: Boolean)

    fun clickExpand(post: ForumPost)

    fun likePost(post: ForumPost)

    fun clickToDiscuss(post: ForumPost, view: View?)

    fun clickPhoto(imageUrl: String?, imageView: View?)

    fun clickBookmark(post: ForumPost)

    fun sharePost(post: ForumPost)
}
