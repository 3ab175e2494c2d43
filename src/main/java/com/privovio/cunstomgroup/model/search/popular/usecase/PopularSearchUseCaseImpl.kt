/*
 * Supplies popular stocks as a flow that first emits the list cached in shared preferences. Then,
 * if the cache is missing or its expiry second has passed, it fetches from the remote service,
 * saves the result with a new expiry and emits the remote list. Both emissions pass through the
 * same null and exclusion filter.
 */
package com.privovio.cunstomgroup.model.search.popular.usecase

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.cunstomgroup.model.popularstock.PopularStockRecord
import com.privovio.cunstomgroup.model.shared.SharedPreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Calendar
import java.util.Locale

/**
 * We are using shared preference to cache stock data,and try to refresh the data while the use case
 * was called.
 */
internal class PopularSearchUseCaseImpl(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val oceanWeb: MobileOceanWeb
) : PopularSearchUseCase {

    /**
     * Collectors always get a first emission, which is empty when nothing is cached. A failed
     * remote call throws from getOrThrow after that emission, ending the flow with the error.
     */
    override fun getPopularStock(
        count: Int,
        marketType: Int,
        excludeCondition: Set<String>
    ): Flow<List<PopularStock>> = flow {

        val popularStockRecord = sharedPreferencesManager.getPopularStockJson()

        val expiredTime = popularStockRecord?.expiredTime
        val stocks = popularStockRecord?.stocks

        //First emit cache data
        val cacheList = filterData(stocks, excludeCondition)
        emit(cacheList)

        if (null == expiredTime || null == stocks) {
            //Case 1 : Cache data isn't exist.
        } else {
            val currentTimestamp = Calendar.getInstance(Locale.TAIWAN).timeInMillis
            val currentTimestampInSeconds = currentTimestamp / 1000
            // Expiry is in epoch seconds and inclusive: with expiredTime 1300, a call at second
            // 1300 returns after the cache emission, while one at second 1301 fetches again.
            if (currentTimestampInSeconds <= expiredTime) {
                //Case 2 : Cache data is exist and still can be use.
                return@flow
            }
        }

        //Request remote data.
        val remoteData =
            getRemoteData(count, marketType)
                .getOrThrow()
        //After get remote data, store it to local.
        saveRemoteDate(remoteData)

        //Emit remote data.
        val remoteList = filterData(remoteData.stocks, excludeCondition)
        emit(remoteList)
    }

    private suspend fun getRemoteData(
        count: Int,
        marketType: Int
    ): Result<PopularStockCollection> {
        val param = GetPopularStocksParam(
            take = count,
            marketType = marketType
        )
        return oceanWeb.getPopularStocks(param)
    }

    /**
     * A null or empty stock list is not saved, so the previous cache stays in place.
     */
    private fun saveRemoteDate(popularStockCollection: PopularStockCollection) {
        val stocks = popularStockCollection.stocks
        if (stocks.isNullOrEmpty().not()) {

            val currentTime = Calendar.getInstance(Locale.TAIWAN)
            val currentTimeStamp = currentTime.timeInMillis / 1000
            // Stored at second 1000 with updatedInSeconds 300, the record expires at 1300. A null
            // interval makes it expire at the save second itself.
            val expiredTime = currentTimeStamp + (popularStockCollection.updatedInSeconds ?: 0)

            val newCacheRecord = PopularStockRecord(
                stocks = popularStockCollection.stocks,
                expiredTime = expiredTime.toInt()
            )

            sharedPreferencesManager.setPopularStockJson(
                value = newCacheRecord
            )
        }
    }

    /**
     * Returns an empty list for null input. Otherwise it keeps the order and drops null entries,
     * entries lacking name, key or ranking, and any entry whose key is in excludeCondition.
     */
    private fun filterData(
        stocks: List<PopularStock?>?,
        excludeCondition: Set<String>
    ): List<PopularStock> {
        return stocks
            ?.filterNotNull()
            ?.filter { popularStock ->
                popularStock.name != null
                        && popularStock.key != null
                        && popularStock.ranking != null
                        && excludeCondition.contains(popularStock.key).not()
            } ?: emptyList()
    }

}
