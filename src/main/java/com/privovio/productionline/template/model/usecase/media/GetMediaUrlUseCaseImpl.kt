/*
 * Implements the media URL lookup by delegating straight to the media repository and returning its
 * Result unchanged, failures included.
 */
package com.privovio.productionline.template.model.usecase.media

import com.privovio.productionline.template.model.repository.media.MediaRepository

class GetMediaUrlUseCaseImpl(
    private val mediaRepository: MediaRepository
) : GetMediaUrlUseCase {
    override suspend fun invoke(mediaId: Long): Result<String> {
        return mediaRepository.getMediaUrl(mediaId)
    }
}
