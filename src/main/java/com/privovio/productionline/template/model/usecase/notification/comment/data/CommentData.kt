package com.privovio.productionline.template.model.usecase.notification.comment.data

/**
 * 評論訊息
 */
data class CommentData(
    val articleId: Long,
    val authorImageUrl: String,
    val authorName: String,
    val content: String,
    val contentImages: String?,
    val isLike: Boolean,
    val likeCount: Int,
    val createTime: Long
)
