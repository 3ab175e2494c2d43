/*
 * Declares headline news paging over a cached article list, a cache reset, and marking an article
 * as read.
 */
package com.privovio.productionline.template.model.usecase.news

import com.privovio.productionline.template.model.news.NewsArticle

interface NewsUseCase {
    suspend fun getDailyHeadlineNews(
        fetchCount: Int,
        baseArticleId: Long
    ): Result<List<NewsArticle>>

    suspend fun resetCache()

    suspend fun hasRead(id: Long): List<NewsArticle>
}
