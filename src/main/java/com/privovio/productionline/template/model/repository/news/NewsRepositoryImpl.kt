/*
 * Fetches news lists from the web service and flags which articles the current member has already
 * read. Each fetch runs on the compute dispatcher inside runCatching, so network or database
 * failures come back as a failed Result. After the web call succeeds, all read article ids for the
 * member's GUID are loaded from the local DAO and handed to NewsArticle factories, and entries
 * they map to null are dropped. hasRead reports a click using memberPk, then stores a local read
 * record under memberGuid that later fetches pick up.
 */
package com.privovio.productionline.template.model.repository.news

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.news.NewsArticle
import com.privovio.productionline.template.model.room.news.NewsReadEntity
import com.privovio.productionline.template.model.room.news.NewsReadEntityDao
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NewsRepositoryImpl constructor(
    private val memberPk: Int,
    private val commonWeb: CommonWeb,
    private val newsReadEntityDao: NewsReadEntityDao,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : NewsRepository {
    /**
     * Shared lazily across calls, and SimpleDateFormat is not thread-safe, so every use goes
     * through the synchronized block below. Dates render in Taiwan time, so a Calendar near
     * midnight in another zone can format to a different day.
     */
    private val fromDateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)
            .apply {
                timeZone = TAIWAN_TIME_ZONE
            }
    }

    override suspend fun getDailyHeadlineNewsArticles(
        fetchSize: Int,
        baseArticleId: Long,
    ): Result<List<NewsArticle>> {
        return withContext(context = dispatcher.compute()) {
            runCatching {
                // Always requests page 1, with baseArticleId as the offset article. getOrThrow
                // turns a failed Result into an exception that runCatching catches.
                val result = commonWeb.getDailyHeadLine(
                    offsetNewsId = baseArticleId,
                    pageIndex = 1,
                    pageSize = fetchSize
                ).getOrThrow()
                val hasReadArticles = queryAllReadInfo()
                result.mapNotNull { news ->
                    NewsArticle.createFromNews(readSet = hasReadArticles, news = news)
                }
            }
        }
    }

    override suspend fun getStockPopularNewsArticles(
        baseArticleId: Long,
        stockNameData: StockNameData,
        fromDate: Calendar,
        beforeDays: Int,
        fetchSize: Int,
    ): Result<List<NewsArticle>> {
        return withContext(dispatcher.compute()) {
            runCatching {
                val stockNumber = stockNameData.stockNumber
                // For stock number 1234 named Foo, this yields "1_1234|Foo,2".
                val stockName = "1_${stockNameData.stockNumber}|${stockNameData.stockName},2"
                val formatFromDate = synchronized(fromDateFormat) { fromDateFormat.format(fromDate.time) }
                val result = commonWeb.getStockRssArticlesWithFilterType(
                    stockNumber = stockNumber,
                    offsetArticleId = baseArticleId,
                    stockName = stockName,
                    fromDate = formatFromDate,
                    beforeDays = beforeDays,
                    pageIndex = 1,
                    pageSize = fetchSize
                ).getOrThrow()
                val hasReadArticles = queryAllReadInfo()
                result.mapNotNull { news ->
                    NewsArticle.createFromStockNews(hasReadArticles, stockNews = news)
                }
            }
        }
    }

    /**
     * Not wrapped in runCatching, so a web or DAO exception reaches the caller. If the click-count
     * call throws, the local insert is skipped.
     */
    override suspend fun hasRead(articleId: Long) {
        withContext(context = dispatcher.compute()) {
            commonWeb.addStockRssArticleClickCount(
                memberPk = memberPk,
                articleId = articleId
            )
            newsReadEntityDao.insert(NewsReadEntity(articleId, setting.identityToken.memberGuid))
        }
    }

    /**
     * Loads every read id for the member at once. An empty table gives an empty set, so every
     * article counts as unread.
     */
    private suspend fun queryAllReadInfo(): Set<Long> {
        return withContext(dispatcher.compute()) {
            val memberGuid = setting.identityToken.memberGuid
            newsReadEntityDao.queryAll(userIdentity = memberGuid).map { entity ->
                entity.newsId
            }.toSet()
        }
    }
}
