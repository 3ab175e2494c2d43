/*
 * Converts a create-article request into a single asynchronous result carrying the new article's
 * id.
 */
package com.privovio.discussblock.model.usecase.forum.createarticle

import io.reactivex.Single

interface CreateArticleUseCase {
    fun createArticle(useCaseCreateArticleParam: UseCaseCreateArticleParam): Single<UseCaseCreateArticleResult>
}
