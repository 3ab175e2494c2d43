/*
 * Declares suspend video-list operations that deliver a Result holding a VideoPost list through a
 * suspending block.
 */
package com.privovio.community.source

import com.privovio.community.variable.video.VideoPost
import kotlin.Result

interface VideoDataSource {

    /**
     * tagList has a default, so callers may leave it out and still pass block as a trailing
     * lambda.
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

    suspend fun saveVideoPost(
        skipCount: Int,
        posts: List<VideoPost>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    )
}
