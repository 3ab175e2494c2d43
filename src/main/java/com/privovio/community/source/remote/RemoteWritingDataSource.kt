/*
 * Loads articles from NotesWeb on the IO dispatcher and turns each note into a WritingPost.
 * Missing optional text fields become empty strings, a missing tags list becomes an empty list,
 * and missing numbers become zero. saveWritingPost returns a failure on every call and makes no
 * request.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.community.source.WritingDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale

/**
 * 文章列表的遠端資料: 文章服務的筆記.
 */
class RemoteWritingDataSource(
    private val notesWeb: NotesWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : WritingDataSource {

    /**
     * A failed request stays a failure, and mapCatching also turns any exception thrown while
     * mapping into a failed Result. A note without an id or url makes the lambda return null and
     * is left out, so the list can hold fewer posts than the service returned.
     */
    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        // Notes without an id or a page are dropped.
        notesWeb.getNotes(noteId, fetchCount, tags).mapCatching { notes ->
            notes.mapNotNull { note ->
                WritingPost(
                    id = note.id ?: return@mapNotNull null,
                    title = note.title.orEmpty(),
                    imageUrl = note.imageUrl.orEmpty(),
                    createTime = Calendar.getInstance(Locale.TAIWAN).apply {
                        // A missing createTime becomes 0, the epoch instant, in a Calendar that
                        // uses the Taiwan locale and the default time zone.
                        timeInMillis = note.createTime ?: 0L
                    },
                    price = note.price ?: 0,
                    viewCount = note.viewCount ?: 0,
                    coAuthorName = note.coAuthorName.orEmpty(),
                    tags = note.tags.orEmpty(),
                    blogId = note.url ?: return@mapNotNull null
                )
            }
        }
    }

    override suspend fun saveWritingPost(noteId: Long, posts: List<WritingPost>): Result<List<WritingPost>> =
        Result.failure(IllegalArgumentException("No way to save post by remote."))
}
