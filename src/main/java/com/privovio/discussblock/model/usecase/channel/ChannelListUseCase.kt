/*
 * Channel list contract: getChannel streams the list, while loadMore, follow and unfollow report
 * only completion or error.
 */
package com.privovio.discussblock.model.usecase.channel

import io.reactivex.Completable
import io.reactivex.Flowable

internal interface ChannelListUseCase {

    fun getChannel(): Flowable<List<Channel>>

    fun loadMore(size: Int): Completable

    fun followChannel(channelId: Long): Completable

    fun unfollowChannel(channelId: Long): Completable
}
