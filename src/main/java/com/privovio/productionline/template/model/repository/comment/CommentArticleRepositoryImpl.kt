/*
 * Implements the comment repository over two web services: OceanWeb for listing comments, and
 * MobileOceanWeb for replying and liking. Each call runs on the provider's compute dispatcher,
 * then turns the service's Result into a plain value with mapCatching. An upstream failure passes
 * through unchanged, and an exception thrown inside the mapping also becomes a failure.
 */
package com.privovio.productionline.template.model.repository.comment

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.Comment
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider unless another one is passed to
 * the constructor.
 */
class CommentArticleRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val mobileOceanWeb: MobileOceanWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : CommentArticleRepository {
    override suspend fun getCommentList(articleId: Long, upperBoundArticleId: Long): Result<List<Comment>> =
        withContext(dispatcherProvider.compute()) {
            // The page size is fixed at 20 comments, and upperBoundArticleId is passed through
            // unchanged to choose the page.
            oceanWeb.getComments(articleId = articleId, upperBoundArticleId = upperBoundArticleId, fetchCount = 20)
                .mapCatching {
                    // A missing data field gives an empty list rather than a failure.
                    it.data ?: emptyList()
                }
        }

    override suspend fun createComment(
        stockId: String?,
        articleId: Long,
        content: String,
        isUseClubToReply: Boolean,
        image: File?
    ): Result<Boolean> = withContext(dispatcherProvider.compute()) {
        // A null stockId is sent as an empty string through orEmpty.
        mobileOceanWeb.replyArticle(
            stockId = stockId.orEmpty(),
            articleId = articleId,
            content = content,
            isUseClubToReply = isUseClubToReply,
            image = image
        ).mapCatching {
            // A null isSuccess counts as false, so a successful Result holding false can mean
            // either a rejection or an absent flag.
            it.isSuccess ?: false
        }
    }

    // NonCancellable: the like request completes even if the caller is cancelled
    override suspend fun likeArticle(articleId: Long): Result<Boolean> =
        withContext(dispatcherProvider.compute() + NonCancellable) {
            mobileOceanWeb.likeArticle(articleId = articleId).mapCatching {
                it.isSuccess ?: false
            }
        }
}
