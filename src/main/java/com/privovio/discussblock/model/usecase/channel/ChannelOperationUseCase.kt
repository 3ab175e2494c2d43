/*
 * Follow, unfollow, block and unblock actions on a channel given by its id, each returned as a
 * Completable.
 */
package com.privovio.discussblock.model.usecase.channel

import io.reactivex.Completable

interface ChannelOperationUseCase {

    fun followChannel(channelId: Long): Completable

    fun unfollowChannel(channelId: Long): Completable

    fun blockChannel(channelId: Long): Completable

    fun unblockChannel(channelId: Long): Completable
}
