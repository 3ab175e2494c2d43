/*
 * Pages through a note's comments; loadNextPage takes no note id, so callers start with
 * loadFirstPage.
 */
package com.privovio.community.model.usecase.getcomment

interface GetCommentUseCase {

    suspend fun loadFirstPage(noteId: Long): Result<List<Comment>>

    suspend fun loadNextPage(): Result<List<Comment>>

    fun isLastPage(): Boolean
}
