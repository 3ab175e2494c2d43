/*
 * Posts a top-level comment on a note through NoteExtensionWeb, then looks up the current member's
 * profile to build a Comment for immediate display. Any exception thrown by either call ends up in
 * a failed Result.
 */
package com.privovio.community.model.usecase.createcomment

import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.community.model.usecase.getcomment.Comment
import java.util.Calendar

class CreateCommentUseCase(
    private val profileRepository: ProfileRepository,
    private val noteExtensionWeb: NoteExtensionWeb,
    private val memberId: Long
) {

    suspend operator fun invoke(noteId: Long, content: String): Result<Comment> = runCatching {
        // If the server returns no comment index, it falls back to 0, so the returned Comment then
        // has id 0.
        val commentIndex = noteExtensionWeb.createComment(
            noteId = noteId,
            createTime = Calendar.getInstance().timeInMillis,
            content = content,
            referenceCommentIndex = null
        ).getOrThrow().commentIndex ?: 0L
        // A missing profile, avatar or nickname leaves the author name and image empty instead of
        // failing.
        val memberInfo = profileRepository.getMemberInfo(listOf(memberId)).getOrThrow().firstOrNull()
        val authorImage = memberInfo?.avatarImage.orEmpty()
        val authorName = memberInfo?.nickname.orEmpty()
        Comment(
            id = commentIndex,
            memberId = memberId,
            authorName = authorName,
            authorImage = authorImage,
            createTime = Calendar.getInstance().timeInMillis,
            contentText = content,
            contentImage = "",
            isUser = true
        )
    }
}
