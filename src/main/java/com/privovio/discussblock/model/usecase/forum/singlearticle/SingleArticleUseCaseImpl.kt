/*
 * Loads an article's items, or a further page of comments, from the repository and filters them
 * for the current user. Each method zips five Singles: the repository list, two lists of blocked
 * channel ids, the first emitted user profile and the modify data. Each item is converted with the
 * profile and merged with the modify data. An item is then dropped if its author's channel id is
 * in either block list or its articleId is in articleDeleteState.
 */
package com.privovio.discussblock.model.usecase.forum.singlearticle

import com.privovio.discussblock.model.repository.forum.singlearticle.SingleArticleRepository
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import com.privovio.discussblock.model.usecase.blocklist.BlocklistUseCase
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.model.usecase.forum.combinedWithModifiedData
import com.privovio.discussblock.model.usecase.forum.toUseCaseArticle
import com.privovio.discussblock.model.usecase.userprofile.UserProfileUseCase

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SingleArticleUseCaseImpl(
    private val singleArticleRepository: SingleArticleRepository,
    private val blocklistUseCase: BlocklistUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val userModifyRepository: UserModifyRepository
) : SingleArticleUseCase {

    override operator fun invoke(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>> {
        // Only the first profile emission is used, subscribed on the io scheduler; if the profile
        // stream completes without emitting, the whole zip fails.
        val userProfileObservable = userProfileUseCase.profile
            .firstOrError()
            .subscribeOn(Schedulers.io())

        // fromCallable defers getModifyData until the zip subscribes, and with no subscribeOn it
        // runs on the subscribing thread.
        val modifyDataSingle = Single.fromCallable { userModifyRepository.getModifyData() }

        // zip calls the combiner once with one value from each source; an error from any source
        // fails the returned Single.
        return Single.zip(
            singleArticleRepository.getArticle(articleId, forceFromNetwork),
            blocklistUseCase.getChannelBlockByUser(),
            blocklistUseCase.getChannelBlockUser(),
            userProfileObservable,
            modifyDataSingle,
            { articles, blockUserID, blockedByUserID, userProfile, modifyData ->
                articles
                    .map { it.toUseCaseArticle(userProfile) }
                    .map {
                        // Unlike getMoreComments, the caller's forceFromNetwork is passed through
                        // here.
                        it.combinedWithModifiedData(modifyData, forceFromNetwork)
                    }
                    // The first item is always kept, whatever the block lists say.
                    .filterIndexed { index, article ->
                        index == 0 || (blockUserID + blockedByUserID).none { blockedIdItem ->
                            blockedIdItem == article.author.channelId
                        }
                    }
                    .filter {
                        // This runs after the block filter, so even the kept first item is removed
                        // when deleted; for example, [A, B] with A in articleDeleteState yields
                        // [B].
                        modifyData.articleDeleteState.contains(it.articleId).not()
                    }
            })
    }

    /**
     * Unlike invoke, no item is exempt from the block filter here, including the first.
     */
    override fun getMoreComments(
        articleId: Long,
        upperBoundArticleId: Long,
        forceFromNetwork: Boolean
    ): Single<List<Article>> {
        val userProfileObservable = userProfileUseCase.profile
            .firstOrError()
            .subscribeOn(Schedulers.io())

        val modifyDataSingle = Single.fromCallable { userModifyRepository.getModifyData() }

        return Single.zip(
            singleArticleRepository.getMoreComments(articleId, upperBoundArticleId, forceFromNetwork),
            blocklistUseCase.getChannelBlockByUser(),
            blocklistUseCase.getChannelBlockUser(),
            userProfileObservable,
            modifyDataSingle,
            { articles, blockUserID, blockedByUserID, userProfile, modifyData ->
                articles
                    .map { it.toUseCaseArticle(userProfile) }
                    .map {
                        // forceFromNetwork is left at its default while getting more comments.
                        it.combinedWithModifiedData(modifyData)
                    }
                    .filter { articleItem ->
                        (blockUserID + blockedByUserID).none { blockeIdItem ->
                            blockeIdItem == articleItem.author.channelId
                        }
                    }
                    .filter {
                        // Deleted items are dropped, so a page can come back shorter than the
                        // repository list, or empty.
                        modifyData.articleDeleteState.contains(it.articleId).not()
                    }
            })
    }
}
