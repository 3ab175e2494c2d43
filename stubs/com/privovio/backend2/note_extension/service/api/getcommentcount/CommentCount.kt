// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.note_extension.service.api.getcommentcount

/** How many comments a note has, of which [deletedCount] were deleted. */
data class CommentCount(
    val noteId: Long? = null,
    val count: Int? = null,
    val deletedCount: Int? = null
)
