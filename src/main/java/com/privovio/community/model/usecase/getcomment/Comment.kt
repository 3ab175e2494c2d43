/*
 * Plain value for one note comment: its author, timestamp, and text or image content.
 */
package com.privovio.community.model.usecase.getcomment

data class Comment(
    val id: Long,
    val memberId: Long,
    val authorName: String,
    val authorImage: String,
    val createTime: Long,
    val contentText: String,
    val contentImage: String,
    val isUser: Boolean,
)
