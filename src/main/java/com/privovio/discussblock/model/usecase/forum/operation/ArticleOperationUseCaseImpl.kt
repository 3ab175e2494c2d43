/*
 * Runs each article action through the operation repository and, only after that Completable
 * completes, records the matching local state in the user-modification repository. Since the local
 * update sits in doOnComplete, an error skips it, and nothing runs until a caller subscribes.
 * Reporting goes straight to the operation repository with no local record.
 */
package com.privovio.discussblock.model.usecase.forum.operation

import com.privovio.discussblock.model.repository.forum.operation.ArticleOperationRepository
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import io.reactivex.Completable

class ArticleOperationUseCaseImpl(
    private val articleOperationRepository: ArticleOperationRepository,
    private val userModifyRepository: UserModifyRepository
) :
    ArticleOperationUseCase {
    override fun bookmarkArticle(articleId: Long): Completable {

        // Bookmark state is stored as true only after the server call succeeds; a failure leaves
        // it as it was.
        return articleOperationRepository.bookmarkArticle(articleId)
            .doOnComplete {
                userModifyRepository.setArticleBookmarkState(
                    articleId = articleId,
                    isBookmark = true
                )
            }
    }

    override fun cancelBookmarkArticle(articleId: Long): Completable {
        return articleOperationRepository.cancelBookmarkArticle(articleId)
            .doOnComplete {
                userModifyRepository.setArticleBookmarkState(
                    articleId = articleId,
                    isBookmark = false
                )
            }
    }

    override fun likeArticle(articleId: Long): Completable {
        // Only ever records a like as true; there is no unlike path here.
        return articleOperationRepository.likeArticle(articleId)
            .doOnComplete { userModifyRepository.setArticleLikeState(articleId, true) }
    }

    override fun deleteArticle(articleId: Long): Completable {
        return articleOperationRepository.deleteArticle(articleId)
            .doOnComplete {
                // The article is marked deleted locally once the delete completes.
                userModifyRepository.setArticleDelete(articleId)
            }
    }

    override fun reportArticle(articleId: Long, reason: String): Completable {
        return articleOperationRepository.reportArticle(articleId, reason)
    }
}
