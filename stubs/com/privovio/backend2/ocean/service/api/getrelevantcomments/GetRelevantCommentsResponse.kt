// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.getrelevantcomments

/** For each asked article, the latest replies to it. */
data class GetRelevantCommentsResponse(
    val data: List<RelevantComments>? = null
)

data class RelevantComments(
    val headArticleId: Long = 0L,
    val comments: List<RelevantComment> = emptyList()
)

data class RelevantComment(
    val id: Long? = null,
    val memberChannelId: Long? = null,
    val content: String? = null,
    val imageUrl: String? = null,
    val cTime: Long? = null
)
