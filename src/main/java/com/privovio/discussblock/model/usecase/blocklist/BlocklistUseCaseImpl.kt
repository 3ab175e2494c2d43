/*
 * Passes each blocklist call straight to one of two repositories, adding no caching, mapping or
 * error handling.
 */
package com.privovio.discussblock.model.usecase.blocklist

import com.privovio.discussblock.model.repository.blocklist.ChannelBlockByUserRepository
import com.privovio.discussblock.model.repository.blocklist.ChannelBlockUserRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Holds no state of its own, so every result comes wholly from the injected repositories.
 */
internal class BlocklistUseCaseImpl(
    private val blockByUserRepository: ChannelBlockByUserRepository,
    private val blockUserRepository: ChannelBlockUserRepository
) : BlocklistUseCase {

    override fun getChannelBlockByUser(): Single<List<Long>> {
        return blockByUserRepository.getBlocklist()
    }

    override fun getChannelBlockUser(): Single<List<Long>> {
        return blockUserRepository.getBlocklist()
    }

    /**
     * Both block and unblock go to the by-user repository; only getChannelBlockUser reads from the
     * other repository.
     */
    override fun blockChannel(channelId: Long): Completable {
        return blockByUserRepository.blockChannel(channelId)
    }

    override fun unblockChannel(channelId: Long): Completable {
        return blockByUserRepository.unblockChannel(channelId)
    }
}
