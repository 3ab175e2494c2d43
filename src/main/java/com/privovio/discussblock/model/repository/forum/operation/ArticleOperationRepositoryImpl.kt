/*
 * Carries out article operations by running each web call in a coroutine wrapped by rxSingle, then
 * turning its Boolean outcome into a Completable. Every call runs on dispatcher.compute(). Any
 * outcome other than success ends in RequestFailedException. The Singles are cold, so no request
 * is sent until the returned Completable is subscribed. The class holds no mutable state, so its
 * methods can be called in any order.
 */
package com.privovio.discussblock.model.repository.forum.operation

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.discussblock.model.vo.RequestFailedException
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Passing a different DispatcherProvider changes the context that every request coroutine runs on.
 */
class ArticleOperationRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val oceanWeb: OceanWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ArticleOperationRepository {
    override fun bookmarkArticle(articleId: Long): Completable {
        return rxSingle(dispatcher.compute()) {
            // A null from getOrNull() and a false isSuccess both become false, so callers cannot
            // tell a failed call from a rejected one. cancelBookmarkArticle sends this same call
            // with flag false.
            oceanWeb.changeCollectArticleState(
                articleId = articleId,
                flag = true
            ).getOrNull()?.isSuccess ?: false
        }.flatMapCompletable { success ->
            if (success) {
                Completable.complete()
            } else {
                // Subscribers receive failure through onError as a RequestFailedException, with no
                // detail about the cause.
                Completable.error(RequestFailedException())
            }
        }
    }

    override fun cancelBookmarkArticle(articleId: Long): Completable {
        return rxSingle(dispatcher.compute()) {
            oceanWeb.changeCollectArticleState(
                articleId = articleId,
                flag = false
            ).getOrNull()?.isSuccess ?: false
        }.flatMapCompletable { success ->
            if (success) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }

    override fun likeArticle(articleId: Long): Completable {
        return rxSingle(dispatcher.compute()) {
            // Only likes go through mobileOceanWeb; every other operation uses oceanWeb.
            mobileOceanWeb.likeArticle(articleId = articleId).getOrNull()?.isSuccess ?: false
        }.flatMapCompletable { success ->
            if (success) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }

    override fun deleteArticle(articleId: Long): Completable {
        return rxSingle(dispatcher.compute()) {
            oceanWeb.deleteArticle(articleId = articleId).getOrNull()?.isSuccess ?: false
        }.flatMapCompletable { success ->
            if (success) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }

    override fun reportArticle(articleId: Long, reason: String): Completable {
        return rxSingle(dispatcher.compute()) {
            // The reason is passed as the description exactly as given; an empty reason is not
            // rejected here.
            oceanWeb.impeachArticle(articleId = articleId, description = reason)
                .getOrNull()?.isSuccess ?: false
        }.flatMapCompletable { success ->
            if (success) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }
}
