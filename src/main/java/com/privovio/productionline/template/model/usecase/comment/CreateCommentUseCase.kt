/*
 * Posts a reply, with an optional image file, under an article by passing every argument to
 * CommentArticleRepository.createComment on the compute dispatcher.
 */
package com.privovio.productionline.template.model.usecase.comment

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.comment.CommentArticleRepository
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 跟帖use case
 */
class CreateCommentUseCase(
    private val commentArticleRepository: CommentArticleRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {

    /**
     * stockId defaults to null and isUseClubToReply to false. images may be null for a text-only
     * reply.
     */
    suspend operator fun invoke(
        stockId: String? = null,
        articleId: Long,
        content: String,
        images: File?,
        isUseClubToReply: Boolean = false,
    ): Result<Boolean> {
        // The caller suspends here until the repository call on the compute dispatcher finishes.
        return withContext(dispatcherProvider.compute()) {
            // The new comment is attached under the article articleId;
            // the repository's Result, failures included, is returned to the caller unchanged.
            commentArticleRepository.createComment(
                stockId = stockId,
                articleId = articleId,
                content = content,
                isUseClubToReply = isUseClubToReply,
                image = images
            )
        }
    }
}
