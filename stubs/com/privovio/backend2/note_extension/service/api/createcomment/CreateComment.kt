// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.note_extension.service.api.createcomment

data class CreateCommentParam(
    val noteId: Long,
    val createTime: Long,
    val content: String,
    val referenceCommentIndex: Long?
)

data class CreateCommentResponseBody(
    val commentIndex: Long? = null
)
