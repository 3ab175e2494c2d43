/*
 * Copies the use-case reply parameters field by field into the repository's parameter type, sends
 * the reply, and maps the repository's answer down to just the new article id.
 */
package com.privovio.discussblock.model.usecase.forum.replyarticle

import com.privovio.discussblock.model.repository.forum.replyarticle.RepoReplyArticleParam
import com.privovio.discussblock.model.repository.forum.replyarticle.ReplyArticleRepository
import io.reactivex.Single

class ReplyArticleUseCaseImpl(private val replyArticleRepository: ReplyArticleRepository) :
    ReplyArticleUseCase {
    override fun replyArticle(useCaseReplyArticleParam: UseCaseReplyArticleParam): Single<UseCaseReplyArticleResult> {
        // The image files, nullable stock id and nullable club flag pass through unchanged.
        return replyArticleRepository.replyArticle(
            RepoReplyArticleParam(
                stockId = useCaseReplyArticleParam.stockId,
                articleId = useCaseReplyArticleParam.articleId,
                content = useCaseReplyArticleParam.content,
                images = useCaseReplyArticleParam.images,
                isUseClubToReply = useCaseReplyArticleParam.isUseClubToReply
            )
        )
            .map {
                // Only newArticleId is carried over from the repository result.
                UseCaseReplyArticleResult(
                    newArticleId = it.newArticleId
                )
            }
    }
}
