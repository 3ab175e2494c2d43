// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.mobileocean.service.api.replyarticle

data class ReplyArticleResponse(
    val isSuccess: Boolean? = null,
    val errorCode: Int = 0,
    val errorMessage: String? = null,
    val newArticleId: Long? = null
)

/** The JSON part of a reply request. */
data class ReplyArticleParam(
    val stockId: String,
    val articleId: Long,
    val content: String,
    val isUseClubToReply: Boolean
)
