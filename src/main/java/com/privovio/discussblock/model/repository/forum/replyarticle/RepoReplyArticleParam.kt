/*
 * Reply input; nullable fields get defaults and only the first image is sent.
 */
package com.privovio.discussblock.model.repository.forum.replyarticle

import java.io.File

data class RepoReplyArticleParam(
    val stockId: String?,
    val articleId: Long,
    val content: String,
    val images: List<File>,
    val isUseClubToReply: Boolean?
)
