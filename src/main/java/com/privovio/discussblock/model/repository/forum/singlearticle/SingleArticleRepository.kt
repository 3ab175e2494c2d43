/*
 * Declares how a single article and further pages of its comments are loaded, with an optional
 * forced network fetch.
 */
package com.privovio.discussblock.model.repository.forum.singlearticle

import com.privovio.discussblock.model.repository.forum.Article
import io.reactivex.Single

interface SingleArticleRepository {

    fun getArticle(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>>
    /**
     * The default implementation always emits an empty list, so implementations without paging
     * need not override it.
     */
    fun getMoreComments(
        articleId: Long,
        upperBoundArticleId: Long,
        forceFromNetwork: Boolean
    ): Single<List<Article>> = Single.fromCallable { emptyList<Article>() }
}
