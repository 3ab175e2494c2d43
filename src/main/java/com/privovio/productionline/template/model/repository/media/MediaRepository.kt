/*
 * Declares one suspending lookup that returns a media item's URL wrapped in a Result.
 */
package com.privovio.productionline.template.model.repository.media

interface MediaRepository {

    /**
     * 取得多媒體的 URL
     */
    suspend fun getMediaUrl(mediaId: Long): Result<String>
}
