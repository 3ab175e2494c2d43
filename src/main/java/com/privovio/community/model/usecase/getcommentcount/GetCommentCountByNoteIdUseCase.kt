/*
 * Fetches one note's visible comment count by calling the batch endpoint with a one-item list and
 * reducing its first entry to a WritingCommentCount.
 */
package com.privovio.community.model.usecase.getcommentcount

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import kotlinx.coroutines.withContext

/**
 * 取得文章留言數
 *
 * @property noteExtensionWeb NoteExtensionWeb
 * @property dispatcherProvider DispatcherProvider
 */
class GetCommentCountByNoteIdUseCase(
    private val noteExtensionWeb: NoteExtensionWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) {
    suspend operator fun invoke(
        noteId: Long
    ): Result<WritingCommentCount> = withContext(dispatcherProvider.compute()) {
        // A failed web result, rethrown by getOrThrow, or any other exception becomes a failed
        // Result instead of propagating.
        runCatching {
            val model = noteExtensionWeb.getCommentCountByNoteIds(
                noteIds = listOf(noteId)
            ).getOrThrow()
            val firstResult = model.firstOrNull()
            val commentCount = firstResult?.count ?: 0
            val deleteCommentCount = firstResult?.deletedCount ?: 0
            // Deleted comments are subtracted and clamped, e.g. count 5 and deletedCount 7 give
            // -2, then 0; an empty response gives 0.
            val finalCount = (commentCount - deleteCommentCount).coerceAtLeast(minimumValue = 0)
            // Falls back to the requested id when the response has no entries.
            val resultNoteId = firstResult?.noteId ?: noteId
            WritingCommentCount(
                id = resultNoteId,
                count = finalCount
            )
        }
    }
}
