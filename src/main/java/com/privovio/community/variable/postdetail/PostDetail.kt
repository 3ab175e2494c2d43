package com.privovio.community.variable.postdetail

import com.privovio.community.variable.forum.post.ForumPost

/**
 * 貼文詳細頁: 貼文與回覆 (舊的在前).
 */
data class PostDetail(
    val post: ForumPost,
    val replies: List<Reply>
)
