// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.notes.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.notes.service.api.getnotes.Note
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The REST service of notes (the community's articles). */
interface NotesService {
    /** Notes older than [fromNoteId] (0: the newest), newest first, of any of [tags] when given. */
    @GET("/api/notes/list")
    suspend fun getNotes(
        @Query("fromNoteId") fromNoteId: Long,
        @Query("count") count: Int,
        @Query("tags") tags: String
    ): Response<List<Note>>
}

interface NotesWeb {
    suspend fun getNotes(fromNoteId: Long, count: Int, tags: List<String>): Result<List<Note>>
}

class NotesWebImpl(private val service: NotesService) : NotesWeb {
    override suspend fun getNotes(fromNoteId: Long, count: Int, tags: List<String>) = runCatching {
        service.getNotes(fromNoteId, count, tags.joinToString(",")).checkIsSuccessful().requireBody()
    }
}
