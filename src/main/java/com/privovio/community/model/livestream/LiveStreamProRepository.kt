/*
 * Loads the live-stream list from the CMS endpoint on the IO dispatcher and turns it into
 * LiveStream items, ordered live first, then upcoming, then ended. Any failure, including a
 * non-success HTTP code, comes back as a failed Result and is not thrown.
 */
package com.privovio.community.model.livestream

import com.privovio.community.variable.livestream.LiveStream
import io.privobex.android.sdk.media.api.CmsServiceEndPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveStreamProRepository(
    private val cmsService: CmsServiceEndPoint,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LiveStreamRepository {

    override suspend fun fetchLiveStreams(): Result<List<LiveStream>> = withContext(ioDispatcher) {
        runCatching {
            // The call runs synchronously with execute(), which is why the whole method runs on
            // ioDispatcher.
            val response = cmsService.getLiveVideoInfo(SORT, null, null, null, null).execute()
            if (!response.isSuccessful) throw IllegalStateException("Live list failed: ${response.code()}")
            val builder = LiveStream.Builder()
            // A null body gives an empty list, and items the builder rejects (null) are dropped.
            // sortedBy is stable, so within each status the server's order stays.
            response.body().orEmpty()
                .mapNotNull { builder.build(it) }
                .sortedBy {
                    when (it.status) {
                        LiveStream.Status.Live -> 0
                        LiveStream.Status.Upcoming -> 1
                        LiveStream.Status.Ended -> 2
                    }
                }
        }
    }

    companion object {
        private const val SORT = "-start_time"
    }
}
