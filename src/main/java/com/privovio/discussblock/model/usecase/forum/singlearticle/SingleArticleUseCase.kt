/*
 * Declares how callers load one article's items as an RxJava Single, either the first list or a
 * further page of comments bounded by an article id.
 */
package com.privovio.discussblock.model.usecase.forum.singlearticle

import com.privovio.discussblock.model.usecase.forum.Article

import io.reactivex.Single

interface SingleArticleUseCase {
    operator fun invoke(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>>
    fun getMoreComments(
        articleId: Long,
        upperBoundArticleId: Long,
        forceFromNetwork: Boolean
    ): Single<List<Article>>
}
