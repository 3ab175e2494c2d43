/*
 * Declares article submission, with the outcome delivered as an RxJava Single.
 */
package com.privovio.discussblock.model.repository.forum.createarticle

import io.reactivex.Single

interface CreateArticleRepository {
    fun createArticle(repoCreateArticleParam: RepoCreateArticleParam): Single<RepoCreateArticleResult>
}
