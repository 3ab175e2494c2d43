/*
 * Contract for posting a reply to an article as one RxJava Single.
 */
package com.privovio.discussblock.model.repository.forum.replyarticle

import io.reactivex.Single

interface ReplyArticleRepository {
    fun replyArticle(repoReplyArticleParam: RepoReplyArticleParam): Single<RepoReplyArticleResult>
}
