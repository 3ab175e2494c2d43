package com.privovio.productionline.template.model.usecase.stockinfo.news

import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.news.NewsArticle
import java.util.Calendar

/**
 * 個股新聞功能
 */
interface StockInfoNewsUseCase {
    /**
     * 取得個股新聞
     */
    suspend fun getStockPopularNews(
        baseArticleId: Long,
        stockNameData: StockNameData,
        fromDate: Calendar,
        beforeDays: Int,
        fetchSize: Int,
    ): Result<List<NewsArticle>>

    /**
     * 重置快取
     */
    suspend fun resetCache()

    /**
     * 已讀
     */
    suspend fun hasRead(id: Long): List<NewsArticle>
}
