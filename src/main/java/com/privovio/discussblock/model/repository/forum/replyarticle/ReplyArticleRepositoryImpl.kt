/*
 * Sends an article reply through the web service in a coroutine exposed as an RxJava Single on the
 * compute dispatcher, then checks the success flag and wraps the new article id.
 */
package com.privovio.discussblock.model.repository.forum.replyarticle

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * Implementation of [ReplyArticleRepository]
 */
class ReplyArticleRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : ReplyArticleRepository {

    override fun replyArticle(repoReplyArticleParam: RepoReplyArticleParam): Single<RepoReplyArticleResult> =
        rxSingle(dispatcher.compute()) {
            // Nulls are defaulted before the call: a missing stock id is sent as an empty string
            // and a missing club flag as false.
            mobileOceanWeb.replyArticle(
                repoReplyArticleParam.stockId ?: "",
                repoReplyArticleParam.articleId,
                repoReplyArticleParam.content,
                repoReplyArticleParam.isUseClubToReply ?: false,
                // Only the first image is sent with the reply
                repoReplyArticleParam.images.firstOrNull()
            ).getOrThrow()
        }.map { response ->
            if (response.isSuccess != true) {
                // Only an explicit true passes; null or false fails the Single with the response's
                // error code.
                throw ServerException(response.errorCode, "isSuccess of CreateArticle is null or false")
            }
            RepoReplyArticleResult(response.newArticleId)
        }
}
