package com.privovio.discussblock.model.repository.forum.createarticle

/**
 * newArticleId is null when the service names no new article.
 */
data class RepoCreateArticleResult(val newArticleId: Long? = null)
