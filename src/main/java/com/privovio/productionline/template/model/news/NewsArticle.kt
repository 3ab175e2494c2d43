/*
 * Maps the nullable API records News and StockNews onto one non-null article model through two
 * factories with identical rules. Missing counts and text fall back to zero, false or empty. A
 * missing or non-numeric id, or a missing time, yields null. The caller's read set decides
 * hasViewed.
 */
package com.privovio.productionline.template.model.news

import com.privovio.backend2.common.service.api.getdailyheadline.News
import com.privovio.backend2.common.service.api.getstockrssarticleswithfiltertype.StockNews

data class NewsArticle(
    val hasLiked: Boolean,
    val id: Long,
    val likeCount: Int,
    val newsTime: Long,
    val reTweetCount: Int,
    val sourceName: String,
    val tags: List<String>,
    val title: String,
    val url: String,
    val viewCount: Int,
    val hasViewed: Boolean,
) {
    companion object {
        /**
         * The elvis returns inside the argument list exit the whole function, so no article is
         * built when the id or time is unusable.
         */
        fun createFromNews(
            readSet: Set<Long>,
            news: News,
        ): NewsArticle? {
            return NewsArticle(
                hasLiked = news.hasLiked ?: false,
                id = news.id?.toLongOrNull() ?: return null,
                likeCount = news.likeCount ?: 0,
                newsTime = (news.newsTime ?: return null) * 1000,
                reTweetCount = news.reTweetCount ?: 0,
                sourceName = news.sourceName ?: "",
                tags = news.tags?.split(",") ?: emptyList(),
                title = news.title ?: "",
                url = news.url ?: "",
                viewCount = news.viewCount?.toIntOrNull() ?: 0,
                hasViewed = readSet.contains(news.id?.toLongOrNull() ?: return null)
            )
        }

        fun createFromStockNews(
            readSet: Set<Long>,
            stockNews: StockNews,
        ): NewsArticle? {
            return NewsArticle(
                hasLiked = stockNews.hasLiked ?: false,
                id = stockNews.id?.toLongOrNull() ?: return null,
                likeCount = stockNews.likeCount ?: 0,
                newsTime = (stockNews.newsTime ?: return null) * 1000,
                reTweetCount = stockNews.reTweetCount ?: 0,
                sourceName = stockNews.sourceName ?: "",
                tags = stockNews.tags?.split(",") ?: emptyList(),
                title = stockNews.title ?: "",
                url = stockNews.url ?: "",
                viewCount = stockNews.viewCount?.toIntOrNull() ?: 0,
                hasViewed = readSet.contains(stockNews.id?.toLongOrNull() ?: return null)
            )
        }
    }
}
