package com.privovio.community.variable.newpost

import com.privovio.community.variable.forum.post.head.PostHeader

/**
 * 發文頁面: 作者與標記個股, 以及發文內容
 */
data class NewPostPage(
    val header: PostHeader,
    val newPost: NewPostNormal
)
