/*
 * Part of the stand-in backend server (see StandInServer.kt): the note_extension service that backend2's
 * NoteExtensionService calls (/api/note_extension/...): comments on notes (the community's articles),
 * kept as replies to the note in State. A comment's index is its reply id; a deleted comment stays in
 * the list marked deleted, as the app filters it out itself.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.ArticleReply
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Reply
import com.privovio.standin.server.StandInServer

private fun StandInServer.requireNote(id: Long?) =
    id?.let { article(it) }?.takeIf { it.kind == KIND_NOTE } ?: throw HttpError(404, "no such note")

/** Every comment of a note, deleted ones included, newest first. */
private fun StandInServer.commentsOf(noteId: Long): List<ArticleReply> =
    state.replies.values.filter { it.articleId == noteId }.sortedByDescending { it.id }

fun StandInServer.noteExtensionRoutes() {
    route("POST", "/api/note_extension/comment") { req ->
        val member = req.requireMember()
        val note = requireNote(req.field("noteId")?.toLongOrNull())
        val content = req.field("content")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "empty comment")
        val reply = state.addReply(note.id, member.id, content)
        req.reply(mapOf("commentIndex" to reply.id))
    }

    // Only the comment's author deletes it.
    route("DELETE", "/api/note_extension/comment") { req ->
        val member = req.requireMember()
        val note = requireNote(req.queryLong("noteId"))
        val reply = state.replies[req.queryLong("commentId") ?: -1L]?.takeIf { it.articleId == note.id && !it.deleted }
            ?: throw HttpError(404, "no such comment")
        if (reply.authorId != member.id) throw HttpError(403, "not the author")
        reply.deleted = true
        Reply.empty()
    }

    route("GET", "/api/note_extension/comment/count") { req ->
        val ids = req.query("noteIds").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
        req.reply(ids.map { id ->
            val comments = commentsOf(id)
            mapOf("noteId" to id, "count" to comments.size, "deletedCount" to comments.count { it.deleted })
        })
    }

    // A page of comments from fromReplyId down (the newest when it is -1), newest first.
    route("GET", "/api/note_extension/comments") { req ->
        val note = requireNote(req.queryLong("noteId"))
        val from = req.queryLong("fromReplyId") ?: -1L
        val count = (req.queryInt("count") ?: 20).coerceIn(0, 100)
        val page = commentsOf(note.id).filter { from < 0 || it.id <= from }.take(count)
        req.reply(mapOf("comments" to page.map { reply ->
            mapOf(
                "id" to reply.id,
                "memberId" to reply.authorId,
                "content" to mapOf("contentText" to reply.text, "contentImage" to reply.images.firstOrNull()),
                "createTime" to reply.createdAt,
                "deleted" to if (reply.deleted) true else null
            )
        }))
    }
}
