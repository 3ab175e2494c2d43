/*
 * Resolves a media URL by delegating to MediaWeb on the compute context of a dispatcher provider.
 */
package com.privovio.productionline.template.model.repository.media

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.media.service.MediaWeb
import kotlinx.coroutines.withContext

class MediaRepositoryImpl(
    private val mediaWeb: MediaWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : MediaRepository {
    /**
     * withContext runs the lookup on compute() and hands MediaWeb's Result back to the caller as
     * is.
     */
    override suspend fun getMediaUrl(mediaId: Long): Result<String> = withContext(dispatcherProvider.compute()) {
        mediaWeb.getMediaUrl(mediaId)
    }
}
