/*
 * Serves the list of listed products from a local DAO cache while it is fresh, and otherwise
 * reloads it from the remote service. getListingList reads the cache first and checks the expiry
 * timestamp kept in LocalSP. If the data has expired or the cache is empty, it deletes the cached
 * rows and calls getRemoteData. getRemoteData maps the response into entities and passes them to
 * updateLocalData, which inserts them and then moves the expiry forward. The DAO table and the
 * LocalSP timestamp are the state shared across calls.
 */
package com.privovio.productionline.template.model.repository.fundflow

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.listing.ListingProductEntity
import com.privovio.productionline.template.model.room.listing.ListingProductEntityDao
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ListingListRepositoryImpl(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val localSP: LocalSP,
    private val listingProductEntityDao: ListingProductEntityDao,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ListingListRepository {

    companion object {
        /**
         * This code is used twice: as the request code, and, parsed with toIntOrNull, to pick the
         * matching area out of the response.
         */
        const val LISTING_CODE = "9"
    }

    /**
     * Get上市商品清單
     */
    override suspend fun getListingList(): Result<List<ListingProductEntity>> =
        withContext(dispatcherProvider.compute()) {
            val localData = getLocalData()
            // The cache is returned only when it is both unexpired and non-empty. An empty cache
            // causes a refetch even before the expiry time, for example after a remote call that
            // stored zero products.
            val result = if (dataExpired()
                    .not() && localData.isNotEmpty()
            ) {
                Result.success(localData)
            } else {
                //clear old data
                clearLocalData()
                // The cache is already cleared when this runs. On failure, the expiry timestamp is
                // left unchanged, because updateLocalData runs only on success, and the next call
                // fetches again.
                getRemoteData()
            }
            return@withContext result
        }

    /**
     * Is data expired
     *
     * @return true if the cached data has expired
     */
    private fun dataExpired(): Boolean {
        val taiwanTime = Calendar.getInstance()
            .getTaiwanTime()
        // The comparison is strict, so a current time equal to the stored expiry still counts as
        // fresh.
        return taiwanTime.timeInMillis > localSP.listingProductDataExpireTime
    }

    /**
     * Get remote data
     *
     * @return
     */
    @VisibleForTesting
    suspend fun getRemoteData(): Result<List<ListingProductEntity>> {
        val result = realTimeAfterMarketWeb.getCommList(listOf(LISTING_CODE))
        // Because this uses mapCatching, an exception thrown in the block, including one from the
        // DAO inserts in updateLocalData, becomes a failed Result instead of propagating.
        return result.mapCatching {
            // If products is null or no area matches, the result is an empty list. That list is
            // still stored and still advances the expiry.
            val productInfos = it.products?.firstOrNull { product ->
                product.areaId == LISTING_CODE.toIntOrNull()
            }?.productInfos ?: emptyList()
            val newData = productInfos.mapNotNull { productInfo ->
                val commKey = productInfo.commKey ?: return@mapNotNull null
                ListingProductEntity(
                    commKey,
                    productInfo.name ?: "",
                    productInfo.countryCode ?: -1
                )
            }
            updateLocalData(newData)
            newData
        }
    }

    /**
     * Update local data
     *
     * @param newData
     */
    @VisibleForTesting
    suspend fun updateLocalData(newData: List<ListingProductEntity>) {
        newData.forEach { listingProductEntity ->
            listingProductEntityDao.insert(listingProductEntity)
        }
        // The expiry is computed only after every insert has finished, so an insert that throws
        // leaves the previous expiry in place.
        val cacheTime =
            cacheTimeCalculator.getExpiredTime(cacheStrategy = CacheStrategy.OneDay.Normal(525L, TimeUnit.MINUTES))
        localSP.listingProductDataExpireTime = cacheTime.timeInMillis
    }

    @VisibleForTesting
    suspend fun getLocalData(): List<ListingProductEntity> =
        listingProductEntityDao.queryAll()

    @VisibleForTesting
    suspend fun clearLocalData() {
        listingProductEntityDao.deleteEntity()
    }
}
