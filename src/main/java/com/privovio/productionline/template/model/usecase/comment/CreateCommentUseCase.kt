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

    suspend operator fun invoke(
        stockId: String? = null,
        articleId: Long,
        content: String,
        images: File,
        isUseClubToReply: Boolean = false,
    ): Result<Boolean> {
        return withContext(dispatcherProvider.compute()) {
            // articleId is sent as parentId, so the new comment is attached under that article;
            // the repository's Result, failures included, is returned to the caller unchanged.
            commentArticleRepository.createComment(
                stockId = stockId,
                parentId = articleId,
                content = content,
                isUseClubToReply = isUseClubToReply,
                images = images
            )
        }
    }
}
