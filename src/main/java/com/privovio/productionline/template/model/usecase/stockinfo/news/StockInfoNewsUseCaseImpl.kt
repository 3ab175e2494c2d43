/*
 * Merges each successful repository page into one cached, id-unique article list, marks cached
 * articles as read, and can empty the cache. All cache access runs on the compute dispatcher under
 * one mutex, and callers get copies of the list.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.news

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.news.NewsArticle
import com.privovio.productionline.template.model.repository.news.NewsRepository
import java.util.Calendar
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class StockInfoNewsUseCaseImpl(
    private val repository: NewsRepository,
    private val dispatcher: DispatcherProvider,
) : StockInfoNewsUseCase {
    private val mutex = Mutex()
    /**
     * Accumulated articles in first-seen order, read or changed only while holding mutex.
     */
    private val cacheNews = mutableListOf<NewsArticle>()
    override suspend fun getStockPopularNews(
        baseArticleId: Long,
        stockNameData: StockNameData,
        fromDate: Calendar,
        beforeDays: Int,
        fetchSize: Int
    ): Result<List<NewsArticle>> = withContext(dispatcher.compute()) {
        val newsArticlesResult = repository.getStockPopularNewsArticles(
            baseArticleId = baseArticleId,
            stockNameData = stockNameData,
            fromDate = fromDate,
            beforeDays = beforeDays,
            fetchSize = fetchSize
        )
        // A failed fetch is returned as is and leaves the cache unchanged.
        if (newsArticlesResult.isFailure) return@withContext newsArticlesResult
        val pagingItems = newsArticlesResult.getOrThrow()
        // distinctBy keeps the first occurrence, so a cached article wins over a refetched one
        // with the same id: cache [1,2] plus page [2,3] gives [1,2,3].
        mutex.withLock {
            // Cached items first, then new items from the repository
            val totalNews = cacheNews.asSequence()
                .plus(pagingItems)
                .distinctBy { it.id } // Ensure unique items
                .toList()
            cacheNews.clear()
            cacheNews.addAll(totalNews)
            // Returns a copy so later cache changes don't alter the caller's list.
            Result.success(cacheNews.toList())
        }
    }

    override suspend fun resetCache() {
        withContext(dispatcher.compute()) {
            mutex.withLock {
                cacheNews.clear()
            }
        }
    }

    override suspend fun hasRead(id: Long): List<NewsArticle> {
        return withContext(dispatcher.compute()) {
            // The repository is told before the lock is taken, even when the id isn't cached.
            repository.hasRead(id)
            mutex.withLock {
                val index = cacheNews.indexOfFirst {
                    id == it.id
                }
                if (index == -1) return@withLock cacheNews.toList()
                val target = cacheNews[index]
                // viewCount goes up on every call, including repeated reads of the same id.
                cacheNews[index] = target.copy(
                    hasViewed = true,
                    viewCount = target.viewCount + 1
                )
                cacheNews.toList()
            }
        }
    }
}
