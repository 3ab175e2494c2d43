/*
 * Rx contract for following or unfollowing a channel by id and fetching channels for a Request.
 */
package com.privovio.discussblock.model.repository.channel

import io.reactivex.Completable
import io.reactivex.Single

interface ChannelRepository {
    fun followChannel(channelId: Long): Completable
    fun unfollowChannel(channelId: Long): Completable

    fun getChannel(request: Request): Single<List<Channel>>
}
