/*
 * Declares reactive operations that read the user's blocked channel ids and block or unblock one.
 */
package com.privovio.discussblock.model.repository.blocklist

import io.reactivex.Completable
import io.reactivex.Single

interface ChannelBlockByUserRepository {

    fun getBlocklist(): Single<List<Long>>

    fun blockChannel(channelId: Long): Completable

    fun unblockChannel(channelId: Long): Completable
}
