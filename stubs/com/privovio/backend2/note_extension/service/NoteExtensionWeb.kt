// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.note_extension.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.note_extension.service.api.createcomment.CreateCommentParam
import com.privovio.backend2.note_extension.service.api.createcomment.CreateCommentResponseBody
import com.privovio.backend2.note_extension.service.api.getcommentcount.CommentCount
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The REST service of comments on notes (community articles). */
interface NoteExtensionService {
    @POST("/api/note_extension/comment")
    suspend fun createComment(@Body param: CreateCommentParam): Response<CreateCommentResponseBody>

    @DELETE("/api/note_extension/comment")
    suspend fun deleteComment(@Query("noteId") noteId: Long, @Query("commentId") commentId: Long): Response<Unit>

    @GET("/api/note_extension/comment/count")
    suspend fun getCommentCountByNoteIds(@Query("noteIds") noteIds: String): Response<List<CommentCount>>

    @GET("/api/note_extension/comments")
    suspend fun getCommentListByNoteId(
        @Query("noteId") noteId: Long,
        @Query("fromReplyId") fromReplyId: Long,
        @Query("count") count: Int
    ): Response<GetCommentListByNoteIdResponseBody>
}

interface NoteExtensionWeb {
    suspend fun createComment(noteId: Long, createTime: Long, content: String, referenceCommentIndex: Long?): Result<CreateCommentResponseBody>
    suspend fun deleteComment(noteId: Long, commentId: Long): Result<Unit>
    suspend fun getCommentCountByNoteIds(noteIds: List<Long>): Result<List<CommentCount>>
    suspend fun getCommentListByNoteId(noteId: Long, fromReplyId: Long, count: Int): Result<List<GetCommentListByNoteIdResponseBody.Comment>>
}

class NoteExtensionWebImpl(private val service: NoteExtensionService) : NoteExtensionWeb {
    override suspend fun createComment(noteId: Long, createTime: Long, content: String, referenceCommentIndex: Long?) = runCatching {
        service.createComment(CreateCommentParam(noteId, createTime, content, referenceCommentIndex)).checkIsSuccessful().requireBody()
    }

    override suspend fun deleteComment(noteId: Long, commentId: Long) = runCatching {
        service.deleteComment(noteId, commentId).checkIsSuccessful()
        Unit
    }

    override suspend fun getCommentCountByNoteIds(noteIds: List<Long>) = runCatching {
        service.getCommentCountByNoteIds(noteIds.joinToString(",")).checkIsSuccessful().requireBody()
    }

    override suspend fun getCommentListByNoteId(noteId: Long, fromReplyId: Long, count: Int) = runCatching {
        service.getCommentListByNoteId(noteId, fromReplyId, count).checkIsSuccessful().requireBody().comments.orEmpty()
    }
}
