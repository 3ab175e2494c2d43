/*
 * Supplies the stocks a post may be tagged with, taken from the local cache if it succeeds and
 * from the server otherwise. Server entries that are null or have no key are dropped, and a
 * missing name becomes empty text. The fetched list is saved to the cache with the save time and
 * today's refresh time, and the saved list is returned.
 */
package com.privovio.community.model.labelstock

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import java.util.Locale

class LabelStockProRepository(
    private val localDataSource: LabelStockDataSource,
    private val mobileOceanWeb: MobileOceanWeb
) : LabelStockRepository {

    override suspend fun getStockTags(user: User): Result<List<StockTag>> {
        // The same moment is used both to check the cache and as the save time.
        val now = Calendar.getInstance(Locale.TAIWAN)
        // The result is read right after getStockTags returns, so the cache result counts only if
        // the callback has run by then; otherwise the server is asked.
        var result: Result<List<StockTag>> = Result.failure(IllegalStateException("no stock tags"))
        localDataSource.getStockTags(now, user) { result = it.map { tags -> tags.toList() } }
        if (result.isSuccess) return result

        // An expired or empty cache is filled again from the server; the new list is kept until
        // the next refresh time of day.
        return mobileOceanWeb.getPopularStocks(GetPopularStocksParam(take = STOCK_COUNT)).mapCatching { collection ->
            val tags = collection.stocks.orEmpty().mapNotNull { stock ->
                StockTag(stockKey = stock?.key ?: return@mapNotNull null, name = stock.name.orEmpty())
            }
            // Today at 08:00:00 in the default time zone, with the milliseconds left unchanged; a
            // fetch at 10:15 gives 08:00:00 of the same day, which is earlier than now.
            val refreshTime = Calendar.getInstance(Locale.TAIWAN).apply {
                set(Calendar.HOUR_OF_DAY, REFRESH_HOUR)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // Keeps the fetched tags if the save callback never runs; a failed save throws inside
            // mapCatching, which turns the whole result into a failure.
            var saved: List<StockTag> = tags
            localDataSource.saveCacheStockTags(now, refreshTime, tags) { saveResult ->
                saved = saveResult.getOrThrow().toList()
            }
            saved
        }
    }

    companion object {
        /**
         * Number of popular stocks requested from the server.
         */
        private const val STOCK_COUNT = 200
        private const val REFRESH_HOUR = 8
    }
}
