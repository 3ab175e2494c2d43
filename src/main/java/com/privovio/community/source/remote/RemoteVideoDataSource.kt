/*
 * Fetches video lists from the media web service on an IO dispatcher and hands each outcome to a
 * caller-supplied callback instead of returning it. Raw items are converted to VideoPost, and
 * items the builder rejects are dropped. Saving always throws.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteVideoDataSource(
    private val mediaWeb: MediaWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoDataSource {

    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        // block runs inside withContext, so the callback executes on ioDispatcher.
        withContext(ioDispatcher) {
            // mapCatching passes a service failure through unchanged and turns an exception from
            // the builder into a failure. One builder serves the whole list.
            mediaWeb
                .getMediaList(skipCount, fetchCount, chargeType, tagList)
                .mapCatching { list ->
                    val builder = VideoPost.Builder()
                    list.mapNotNull { builder.build(it) }
                }
                .run { block.invoke(this) }
        }
    }

    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        withContext(ioDispatcher) {
            mediaWeb.getPaidMediaListOfMember(skipCount, fetchCount)
                .mapCatching { list ->
                    val builder = VideoPost.Builder()
                    list.mapNotNull { builder.build(it) }
                }
                .run { block.invoke(this) }
        }
    }

    override suspend fun saveVideoPost(
        skipCount: Int,
        posts: List<VideoPost>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        // This throws rather than calling block, so callers get an exception, not a failed Result.
        throw IllegalArgumentException("No way to save post by remote.")
    }
}
