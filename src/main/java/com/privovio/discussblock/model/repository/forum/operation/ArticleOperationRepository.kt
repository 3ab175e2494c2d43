package com.privovio.discussblock.model.repository.forum.operation

import io.reactivex.Completable

/**
 * Operations for the article.
 */
interface ArticleOperationRepository {

    /**
     * Collect this article.
     *
     * @param articleId It's the article you want to collect.
     */
    fun bookmarkArticle(articleId: Long): Completable

    /**
     * Cancel collect the article.
     *
     * @param articleId It's article you want to cancel collect.
     */
    fun cancelBookmarkArticle(articleId: Long): Completable

    /**
     * Like this article.
     *
     * @param articleId It's article you want to like.
     */
    fun likeArticle(articleId: Long): Completable

    /**
     * Delete the article.
     *
     * @param articleId It's article you want to delete.
     */
    fun deleteArticle(articleId: Long): Completable

    /**
     * Report the article.
     *
     * @param articleId It's article you want to impeach.
     * @param reason The reason for report.
     */
    fun reportArticle(articleId: Long, reason: String): Completable
}
