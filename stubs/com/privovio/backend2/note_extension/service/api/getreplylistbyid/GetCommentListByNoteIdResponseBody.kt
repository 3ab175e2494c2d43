// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.note_extension.service.api.getreplylistbyid

/** Comments of a note, newest first. */
data class GetCommentListByNoteIdResponseBody(
    val comments: List<Comment>? = null
) {
    data class Comment(
        val id: Long? = null,
        val memberId: Long? = null,
        val content: Content? = null,
        val createTime: Long? = null,
        val deleted: Boolean? = null
    )

    /** What a comment says: its text and, when it has one, an image. */
    data class Content(
        val contentText: String? = null,
        val contentImage: String? = null
    )
}
