/*
 * Immutable holder for one notification's article: author, creation time, text, tagged stocks,
 * like state, like and comment counts, and content image URLs.
 */
package com.privovio.productionline.template.model.repository.notification.data

import com.privovio.productionline.template.model.data.StockNameData

data class NotificationContentData(
    val articleId: Long,
    val authorImageUrl: String,
    val authorName: String,
    val createTime: Long,
    val content: String,
    val stockTagList: List<StockNameData>,
    val isLike: Boolean,
    val likeCount: Int,
    val commentCount: Int,
    val contentImageUrl: List<String>,
)
