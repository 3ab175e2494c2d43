/*
 * One comment notification row; isLike and likeCount are var, so like state can be changed on the
 * item itself.
 */
package com.privovio.productionline.template.view.notification.comment.data

data class NotificationCommentItem(
    val articleId: Long,
    val authorImageUrl: String,
    val authorName: String,
    val content: String,
    val contentImages: String?,
    var isLike: Boolean,
    var likeCount: Int,
    val createTime: Long
)
