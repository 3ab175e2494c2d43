package com.privovio.discussblock.model.repository.blocklist

import io.reactivex.Single

/**
 * Read-only view that exposes only the blocked channel id list.
 */
interface ChannelBlockUserRepository {

    fun getBlocklist(): Single<List<Long>>
}
