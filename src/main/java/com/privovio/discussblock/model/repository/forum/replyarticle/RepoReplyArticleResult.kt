/*
 * Result of a reply; newArticleId stays null when the response carries none.
 */
package com.privovio.discussblock.model.repository.forum.replyarticle

data class RepoReplyArticleResult(
    val newArticleId: Long? = null
)
