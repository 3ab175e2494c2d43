package com.privovio.productionline.template.model.repository.news

import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.news.NewsArticle
import java.util.Calendar

/**
 * fetchSize comes first in getDailyHeadlineNewsArticles but last in getStockPopularNewsArticles;
 * use named arguments so it is not swapped with baseArticleId.
 */
interface NewsRepository {


    /**
     * 取得每日的头条新闻
     *
     * @param fetchSize 每次拉取的数量
     * @param baseArticleId 查询起始点
     */
    suspend fun getDailyHeadlineNewsArticles(fetchSize: Int, baseArticleId: Long): Result<List<NewsArticle>>

    /**
     * 取得股票人气新闻
     *
     * @param fetchSize 每次拉取的数量
     * @param baseArticleId 查询起始点
     * @param fromDate 开始日期
     * @param beforeDays 在 fromDate 之前的天数
     */
    suspend fun getStockPopularNewsArticles(
        baseArticleId: Long,
        stockNameData: StockNameData,
        fromDate: Calendar,
        beforeDays: Int,
        fetchSize: Int
    ): Result<List<NewsArticle>>

    /**
     * 打标已阅读
     */
    suspend fun hasRead(articleId: Long)
}
