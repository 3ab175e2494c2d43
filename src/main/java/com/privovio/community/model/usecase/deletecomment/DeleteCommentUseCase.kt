/*
 * Deletes one comment from a note and hands back the web service's Result unchanged.
 */
package com.privovio.community.model.usecase.deletecomment

import com.privovio.backend2.note_extension.service.NoteExtensionWeb

class DeleteCommentUseCase(
    private val noteExtensionWeb: NoteExtensionWeb
) {

    suspend operator fun invoke(noteId: Long, commentId: Long): Result<Unit> =
        noteExtensionWeb.deleteComment(noteId, commentId)
}
