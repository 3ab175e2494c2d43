/*
 * Keeps a paged list of channels for one Request in a BehaviorProcessor, fills it from the
 * repository, and patches follow state in place after a follow or unfollow succeeds. getChannel
 * returns one shared stream, and subscribing to it first fetches FETCH_SIZE items from offset 0.
 * loadMore uses the size of the list already held as the offset for the next page. Every change
 * goes through channelProcessor, whose current value serves both as the list to patch and as the
 * paging offset.
 */
package com.privovio.discussblock.model.usecase.channel

import com.privovio.discussblock.model.repository.channel.ChannelRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

class ChannelListUseCaseImpl(
    private val request: Request,
    private val channelRepository: ChannelRepository,
    private val channelOperationUseCase: ChannelOperationUseCase
) : ChannelListUseCase {

    companion object {
        /**
         * Page size for the first fetch only; loadMore takes its size from the caller.
         */
        private const val FETCH_SIZE = 50
    }

    /**
     * Stays null until a fetch succeeds or a follow or unfollow completes, which is why every read
     * falls back to an empty list.
     */
    private val channelProcessor: BehaviorProcessor<List<Channel>> by lazy {
        BehaviorProcessor.create()
    }
    /**
     * Only the first-page fetch started on subscription is added here; loadMore and follow calls
     * are not.
     */
    private val disposable: CompositeDisposable by lazy { CompositeDisposable() }

    // Loads the first page on subscription and drops pending fetches once every subscriber cancels.
    private val channelFlowable: Flowable<List<Channel>> by lazy {
        channelProcessor
            .hide()
            .doOnSubscribe {
                // With share in place this runs on the upstream subscription, not once for each
                // caller of getChannel.
                fetchChannel(FETCH_SIZE, 0).subscribe().addTo(disposable)
            }
            .doOnCancel { disposable.clear() }
            .share()
            .cacheWithInitialCapacity(1)
    }

    override fun getChannel(): Flowable<List<Channel>> = channelFlowable

    override fun loadMore(size: Int): Completable {
        return Single
            .fromCallable {
                // The held size becomes the skip: after a first page of 50, loadMore(20) asks for
                // items 50 to 69 and appends them.
                channelProcessor.value?.size ?: 0
            }
            .flatMapCompletable {
                fetchChannel(size, it)
            }
    }

    override fun followChannel(channelId: Long): Completable {
        return channelOperationUseCase
            .followChannel(channelId)
            .doOnComplete {
                // Runs only after the operation completes; on error the list is left as it was.
                val value = channelProcessor.value ?: emptyList()
                // Order and length are kept, and an id that isn't loaded leaves the list
                // unchanged, though it is still emitted again.
                val newValue = value.map { channel ->
                    if (channel.channelId == channelId) {
                        channel.copy(isFollowed = true)
                    }
                    else {
                        channel
                    }
                }
                channelProcessor.onNext(newValue)
            }
    }

    override fun unfollowChannel(channelId: Long): Completable {
        return channelOperationUseCase
            .unfollowChannel(channelId)
            .doOnComplete {
                // Same patch as followChannel, with isFollowed set to false.
                val value = channelProcessor.value ?: emptyList()
                val newValue = value.map { channel ->
                    if (channel.channelId == channelId) {
                        channel.copy(isFollowed = false)
                    }
                    else {
                        channel
                    }
                }
                channelProcessor.onNext(newValue)
            }
    }

    private fun fetchChannel(fetchSize: Int, skipSize: Int): Completable {
        // The exhaustive when over the sealed Request maps each case to its repository type,
        // carrying the paging values.
        val repositoryRequest = when (val request = request) {
            is Request.Following -> {
                com.privovio.discussblock.model.repository.channel.Request.Following(request.channelId, fetchSize, skipSize)
            }
            is Request.Followed -> {
                com.privovio.discussblock.model.repository.channel.Request.Followed(request.channelId, fetchSize, skipSize)
            }
        }

        return channelRepository
            .getChannel(repositoryRequest)
            .doOnSuccess { showingList ->
                val value = channelProcessor.value ?: emptyList()
                val newValue = showingList.map(::toUseCaseChannel)
                // Appends to the held list without filtering, so overlapping pages show the same
                // channel twice.
                channelProcessor.onNext(value + newValue)
            }
            .flatMapCompletable { Completable.complete() }
    }

    /**
     * Copies each field one to one from the repository model to the use-case model.
     */
    private fun toUseCaseChannel(channel: com.privovio.discussblock.model.repository.channel.Channel): Channel {
        return Channel(
            channelId = channel.channelId,
            channelName = channel.channelName,
            description = channel.description,
            image = channel.image,
            fansCount = channel.fansCount,
            likeCount = channel.likeCount,
            articleCount = channel.articleCount,
            isFollowed = channel.isFollowed,
            attentionCount = channel.attentionCount,
            answersCount = channel.answersCount,
            level = channel.level
        )
    }
}
