package com.privovio.community.variable.newpost

import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image

/**
 * 一般發文的內容
 *
 * @property clubChannelId 發文的社團
 * @property isUseClubToPost 是否以社團身份發文
 * @property mentionTags 標記的個股
 * @property images 附加的圖片 (目前只送出第一張)
 */
data class NewPostNormal(
    val clubChannelId: Long,
    val content: String,
    val type: NewPostType,
    val mentionTags: List<StockTag>?,
    val images: List<Image>?,
    val isUseClubToPost: Boolean = false
)
