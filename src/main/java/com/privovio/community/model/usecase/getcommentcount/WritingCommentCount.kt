/*
 * Pairs a note id with its comment count, clamped non-negative by the use case.
 */
package com.privovio.community.model.usecase.getcommentcount

data class WritingCommentCount(
    val id: Long,
    val count: Int
)
