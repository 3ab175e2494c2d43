package com.privovio.community.model.livestream

import com.privovio.community.variable.livestream.LiveStream

/**
 * 直播列表, 由直播 SDK 的服務提供.
 */
interface LiveStreamRepository {
    /** Lives now on and upcoming first, then the ended ones. */
    suspend fun fetchLiveStreams(): Result<List<LiveStream>>
}
