/*
 * Stores and reads writing posts in a local database on an IO dispatcher, and turns any thrown
 * error into a failed Result. Successful reads and saves are merged through the post manager
 * before being returned.
 */
package com.privovio.community.source.local.writing

import com.privovio.community.model.writing.WritingPostManager
import com.privovio.community.source.WritingDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WritingLocalDataSource(
    private val writingDao: WritingDao,
    private val postManager: WritingPostManager = WritingPostManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : WritingDataSource {

    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>> {
        // The result is the manager's merged list, not just the rows that were read.
        return withContext(ioDispatcher) {
            runCatching {
                writingDao.getLatestTwentyPosts()
                    .map { it.toPost() }
                    .run {
                        postManager.mergePosts(this)
                    }
            }
        }
    }

    override suspend fun saveWritingPost(
        noteId: Long,
        posts: List<WritingPost>
    ): Result<List<WritingPost>> {
        return withContext(ioDispatcher) {
            runCatching {
                val local = WritingPostLocal.Builder()
                    .run {
                        // Posts for which the builder returns null are dropped.
                        posts.mapNotNull { build(it) }
                    }
                val insertedIds = writingDao.insertPosts(*local.toTypedArray())
                // The check compares against the built rows, so 5 posts with 1 rejected give 4 ids
                // and pass, while all 5 still reach the merge.
                if (insertedIds.size != local.size) {
                    throw RuntimeException("Save WritingPost count not same to request.")
                }

                // A noteId of 0 marks the first load.
                if (noteId == INIT_FETCH_ID) {
                    postManager.initMergePosts(posts)
                } else {
                    postManager.mergePosts(posts)
                }
            }
        }
    }

    companion object {
        private const val INIT_FETCH_ID = 0L
    }
}
