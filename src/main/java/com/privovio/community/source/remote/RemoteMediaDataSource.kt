/*
 * Fetches a media item's playback URL from MediaWeb on the IO dispatcher and returns it as a plain
 * String.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.source.MediaDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 由影音服務取得影片播放網址.
 */
class RemoteMediaDataSource(
    private val mediaWeb: MediaWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MediaDataSource {

    /**
     * getOrThrow rethrows a failed Result, so callers receive either the URL or an exception,
     * never a Result.
     */
    override suspend fun getVideoDetail(mediaId: Long): String = withContext(ioDispatcher) {
        mediaWeb.getMediaUrl(mediaId).getOrThrow()
    }
}
