/*
 * Part of the stand-in backend server (see StandInServer.kt): the notes service that backend2's
 * NotesService calls (/api/notes/list), the notes' own web pages, and the maker's sign-in page for
 * them (datasite/.../AccessTokenLogin.ashx), which checks the member's token and goes on to the page
 * it was asked for. A note is an article of kind "note" in State or published by the data file: its
 * board is its tag, its bonus its price (0: free), its first image its picture; each serving of its
 * page counts one view.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.Article
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Reply
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.State
import java.util.WeakHashMap

const val KIND_NOTE = "note"

private val noteViewCounts = WeakHashMap<State, MutableMap<Long, Int>>()

private val StandInServer.noteViews: MutableMap<Long, Int>
    get() = synchronized(noteViewCounts) { noteViewCounts.getOrPut(state) { HashMap() } }

/** A note's web page (its query already has a '?', as the app adds its utm parameters with '&'). */
fun StandInServer.noteUrl(note: Article): String = url("notes/page?id=${note.id}")

private fun String.html(): String =
    replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

fun StandInServer.notesRoutes() {
    // Notes older than fromNoteId (0: the newest), newest first, of any of the tags when given.
    route("GET", "/api/notes/list") { req ->
        val from = req.queryLong("fromNoteId") ?: 0L
        val count = (req.queryInt("count") ?: 20).coerceIn(0, 100)
        val tags = req.query("tags").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val notes = state.articlesOf(null, null, KIND_NOTE, published.values)
            .filter { (from <= 0 || it.id < from) && (tags.isEmpty() || it.board in tags) }
            .sortedByDescending { it.id }
            .take(count)
        req.reply(notes.map { note ->
            mapOf(
                "id" to note.id,
                "title" to note.title.orEmpty(),
                "imageUrl" to note.images.firstOrNull().orEmpty(),
                "createTime" to note.createdAt,
                "price" to note.bonus,
                "viewCount" to (noteViews[note.id] ?: 0),
                "coAuthorName" to authorName(note.authorId),
                "tags" to listOf(note.board),
                "url" to noteUrl(note)
            )
        })
    }

    route("GET", "/notes/page") { req ->
        val note = req.queryLong("id")?.let { article(it) }?.takeIf { it.kind == KIND_NOTE }
            ?: throw HttpError(404, "no such note")
        noteViews[note.id] = (noteViews[note.id] ?: 0) + 1
        Reply(
            200,
            ("<html><head><meta charset=\"utf-8\"><title>${note.title.orEmpty().html()}</title></head>" +
                "<body><h1>${note.title.orEmpty().html()}</h1><p>${note.text.html()}</p></body></html>").toByteArray(),
            "text/html; charset=utf-8"
        )
    }

    // Signs the member in on the web with their access token, then opens the page asked for.
    route("GET", "/datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx") { req ->
        if (req.query("action") != "login") throw HttpError(400, "unknown action")
        state.memberByToken(req.query("accesstoken").orEmpty()) ?: throw HttpError(401, "bad access token")
        val redirect = req.query("redirect")?.takeIf { it.startsWith(baseUrl) } ?: throw HttpError(400, "bad redirect")
        Reply(
            200,
            "<html><head><meta http-equiv=\"refresh\" content=\"0;url=${redirect.html()}\"></head></html>".toByteArray(),
            "text/html; charset=utf-8"
        )
    }
}
