/*
 * Follows and unfollows channels by running MobileOcean web calls in a coroutine on the
 * dispatcher's compute context and bridging each one to RxJava with rxSingle. The call's success
 * flag becomes a Boolean Single, which flatMapCompletable turns into a completed Completable or an
 * error.
 */
package com.privovio.discussblock.model.repository.channel

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.discussblock.model.vo.RequestFailedException
import com.privovio.discussblock.model.vo.User
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class ChannelRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ChannelRepository {

    override fun getChannel(request: Request): Single<List<Channel>> {
        return Single.fromCallable { emptyList<Channel>() }
    }

    override fun followChannel(channelId: Long): Completable {
        return rxSingle(dispatcher.compute()) {
            // If getOrThrow throws, rxSingle emits that throwable as the Single's error, so call
            // failures reach the subscriber as that exception rather than as
            // RequestFailedException.
            val response = mobileOceanWeb.followChannel(channelId).getOrThrow()
            // A null isSuccess counts as failure, so only an explicit true completes.
            response.isSuccess ?: false

        }.flatMapCompletable {
            if (it) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }

    /**
     * Works the same way as followChannel, but calls leaveChannel.
     */
    override fun unfollowChannel(channelId: Long): Completable {
        return rxSingle(dispatcher.compute()) {
            val response = mobileOceanWeb.leaveChannel(channelId).getOrThrow()
            response.isSuccess ?: false
        }.flatMapCompletable {
            if (it) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }
}
