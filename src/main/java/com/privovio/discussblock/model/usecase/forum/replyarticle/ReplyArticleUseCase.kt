/*
 * Contract for posting a reply to an article, emitting one result.
 */
package com.privovio.discussblock.model.usecase.forum.replyarticle

import io.reactivex.Single

interface ReplyArticleUseCase {
    fun replyArticle(useCaseReplyArticleParam: UseCaseReplyArticleParam): Single<UseCaseReplyArticleResult>
}
