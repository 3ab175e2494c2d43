/*
 * Likes an article through CommentArticleRepository on the compute dispatcher and turns the
 * outcome into a plain Boolean.
 */
package com.privovio.productionline.template.model.usecase.comment

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.comment.CommentArticleRepository
import kotlinx.coroutines.withContext

/**
 * 按讚use case
 */
class LikeArticleUseCase(
    private val commentArticleRepository: CommentArticleRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {

    suspend operator fun invoke(articleId: Long): Boolean {
        return withContext(dispatcherProvider.compute()) {
            // A failed Result and a null success value both become false, so callers cannot tell
            // an error apart.
            commentArticleRepository.likeArticle(articleId).getOrNull() ?: false
        }
    }
}
