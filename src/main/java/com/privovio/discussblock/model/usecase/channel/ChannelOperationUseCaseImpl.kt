/*
 * Carries out channel actions. Follow and unfollow call the channel repository and, once that call
 * completes, record the new state in the user-modify repository. Block and unblock are passed
 * straight to the blocklist use case.
 */
package com.privovio.discussblock.model.usecase.channel

import com.privovio.discussblock.model.repository.channel.ChannelRepository
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import com.privovio.discussblock.model.usecase.blocklist.BlocklistUseCase
import io.reactivex.Completable

class ChannelOperationUseCaseImpl(
    private val channelRepository: ChannelRepository,
    private val userModifyRepository: UserModifyRepository,
    private val blocklistUseCase: BlocklistUseCase
) : ChannelOperationUseCase {
    override fun followChannel(channelId: Long): Completable {
        return channelRepository
            .followChannel(channelId)
            .doOnComplete {
                userModifyRepository.setChannelFollowState(
                    channelId = channelId,
                    isFollow = true
                )
            }
    }

    override fun unfollowChannel(channelId: Long): Completable {
        return channelRepository
            .unfollowChannel(channelId)
            .doOnComplete {
                userModifyRepository.setChannelFollowState(
                    channelId = channelId,
                    isFollow = false
                )
            }
    }

    /**
     * Block and unblock record nothing in userModifyRepository here.
     */
    override fun blockChannel(channelId: Long): Completable = blocklistUseCase.blockChannel(channelId)

    override fun unblockChannel(channelId: Long): Completable = blocklistUseCase.unblockChannel(channelId)
}
