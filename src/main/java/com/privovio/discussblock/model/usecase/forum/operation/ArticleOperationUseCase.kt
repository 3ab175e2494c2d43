/*
 * Contract for per-article user actions keyed by article id, each returned as a Completable so
 * callers see only completion or an error; reporting also takes a reason text.
 */
package com.privovio.discussblock.model.usecase.forum.operation

import io.reactivex.Completable

interface ArticleOperationUseCase {

    /**
     *收藏文章
     */
    fun bookmarkArticle(articleId: Long): Completable

    /**
     * 取消收藏文章
     */
    fun cancelBookmarkArticle(articleId: Long): Completable

    /**
     * 按讚文章
     */
    fun likeArticle(articleId: Long): Completable

    /**
     * 刪除文章
     */
    fun deleteArticle(articleId: Long): Completable

    /**
     * 檢舉文章
     */
    fun reportArticle(articleId: Long, reason: String): Completable
}
