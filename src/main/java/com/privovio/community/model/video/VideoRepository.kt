/*
 * Declares callback-style video fetches whose results are delivered through block as a Result, not
 * returned.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.VideoPost

interface VideoRepository {
    /**
     * tagList defaults to empty, so callers may omit it.
     */
    suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int> = emptyList(),
        block: suspend (Result<List<VideoPost>>) -> Unit
    )

    suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    )
}
