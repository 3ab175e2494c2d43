/*
 * Serves three per-stock datasets (two dtno base-information tables and the latest stock
 * dividend), reading from a Room cache first and falling back to the network. Each public getter
 * runs on the IO dispatcher and compares the current Taiwan time with an expiry timestamp kept in
 * LocalSP. If that time has passed, it clears the table; if not, it returns the cached row when
 * there is one. On a miss it calls getDtno, parses the JSON array with Gson and passes the list to
 * a private mapper, which stores the first row and moves the expiry forward. All three flows share
 * the database, calculator and cache strategy, but each has its own table and expiry key.
 */
package com.privovio.productionline.template.model.repository.baseinformation

import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.LocalSP
import com.privovio.productionline.template.model.dtnodata.baseinformation.BaseInformationDtNo15444903
import com.privovio.productionline.template.model.dtnodata.baseinformation.BaseInformationDtNo15444974
import com.privovio.productionline.template.model.dtnodata.baseinformation.StockDividend
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.CacheTimeCalculator
import com.privovio.productionline.template.model.room.EntityDatabase
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444903Entity
import com.privovio.productionline.template.model.room.baseinformation.BaseInformationDtNo15444974Entity
import com.privovio.productionline.template.model.room.baseinformation.StockDividendEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The default strategy, CacheStrategy.OneDay.Normal(525, MINUTES), is used by all three datasets,
 * so changing it moves every expiry time together.
 */
class BaseInformationRepositoryImpl(
    private val gson: Gson,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val entityDatabase: EntityDatabase,
    private val cacheTimeCalculator: CacheTimeCalculator,
    private val sharedPreferences: LocalSP,
    private val baseInformationCacheStrategy: CacheStrategy = CacheStrategy.OneDay.Normal(
        525,
        TimeUnit.MINUTES
    ),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : BaseInformationRepository {
    /**
     * A failed Result comes only from getDtno or from the mapCatching block; exceptions from the
     * earlier DAO calls are thrown out of withContext rather than wrapped.
     */
    override suspend fun getBaseInformationDtNo15444974(stockNumber: String): Result<BaseInformationDtNo15444974Entity> {
        return withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            // The expiry is one value for the whole dataset, not one per stock, and the check uses
            // a strict comparison: with an expiry of 1000 and now equal to 1000, the data still
            // counts as valid and the cache is read.
            val isExpiredData = now > sharedPreferences.baseInformationDtno15444974DataExpireTimeKey
            if (isExpiredData) {
                // When the data has expired the cache read is skipped entirely, so the call always
                // goes to the network after deleteExpired.
                entityDatabase.baseInformationDtno15444974EntityDao().deleteExpired()
            } else {
                //get from cache
                val cache =
                    entityDatabase.baseInformationDtno15444974EntityDao().query(stockNumber)
                // A null row means this stock was never cached in the current window, for example
                // when only another stock refreshed the shared expiry key. Control then falls
                // through to the network, and a successful fetch resets the expiry for everyone.
                if (cache != null) {
                    return@withContext Result.success(cache)
                }
            }
            //dt
            val parameter =
                "AssignID=${stockNumber};DTMode=0;DTRange=1;DTOrder=1;MajorTable=M013;MTPeriod=4;"
            // mapCatching turns parse, mapping or insert exceptions into a failed Result, and a
            // failure from getDtno passes through unchanged.
            return@withContext realTimeAfterMarketWeb.getDtno(15444974, parameter, "", "", 0)
                .mapCatching { response ->
                    //parse to list
                    val itemJsonList = response.toJsonArrayString()
                    // The anonymous TypeToken subclass keeps the List element type, so Gson builds
                    // BaseInformationDtNo15444974 objects instead of generic maps.
                    gson.fromJson<List<BaseInformationDtNo15444974>>(
                        itemJsonList,
                        object : TypeToken<List<BaseInformationDtNo15444974>>() {}.type
                    ).let {
                        mapAndInsertBaseInformationDtno15444974Cache(stockNumber, it)
                    }
                }
        }
    }

    private suspend fun mapAndInsertBaseInformationDtno15444974Cache(
        stockNumber: String,
        informationList: List<BaseInformationDtNo15444974>,
    ): BaseInformationDtNo15444974Entity {
        // NonCancellable lets the insert and the expiry write finish even if the caller is
        // cancelled after they start. Because the insert runs first, a throwing insert leaves the
        // old expiry in place.
        val entity = withContext(NonCancellable) {
            // Every element is mapped but only the first is kept. Strings that do not parse become
            // null: "12.5" gives 12.5, while "" or "N/A" gives null, and tseOrEtc "1" gives 1 but
            // "1.0" gives null.
            informationList.map {
                BaseInformationDtNo15444974Entity(
                    stockNumber = stockNumber,
                    year = it.year,
                    industryClassification = it.industryClassification,
                    tseOrEtc = it.tseOrEtc?.toIntOrNull(),
                    equity = it.equity?.toDoubleOrNull(),
                    eps = it.eps?.toDoubleOrNull(),
                    pDivideERatio = it.pDivideERatio?.toDoubleOrNull(),
                    netWorthRatio = it.netWorthRatio?.toDoubleOrNull(),
                    yieldRate = it.yieldRate?.toDoubleOrNull()
                )
            }.firstOrNull()?.also {
                entityDatabase.baseInformationDtno15444974EntityDao().insert(it)
                // The new expiry comes from the calculator applied to the shared strategy, and it
                // replaces the value for every stock of this dataset.
                sharedPreferences.baseInformationDtno15444974DataExpireTimeKey =
                    cacheTimeCalculator.getExpiredTime(baseInformationCacheStrategy).timeInMillis
            }
        }
        // An empty list stores nothing and leaves the expiry unchanged, so the caller still gets
        // success with an all-null entity and the next call fetches again.
        return entity ?: BaseInformationDtNo15444974Entity(
            stockNumber = stockNumber,
            year = null,
            industryClassification = null,
            tseOrEtc = null,
            eps = null,
            pDivideERatio = null,
            netWorthRatio = null,
            yieldRate = null,
            equity = null,
        )
    }

    /**
     * 期別資訊
     * DTNO=15444903
     */
    override suspend fun getBaseInformationDtNo15444903(stockNumber: String): Result<BaseInformationDtNo15444903Entity> {
        // Same cache-then-network flow as the 15444974 getter, but with its own expiry key and
        // DAO, table M528 and MTPeriod=3.
        return withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            val isExpiredData =
                now > sharedPreferences.baseInformationDtno15444903DataExpireTimeKey
            if (isExpiredData) {
                entityDatabase.baseInformationDtno15444903EntityDao().deleteExpired()
            } else {
                //get from cache
                val cache =
                    entityDatabase.baseInformationDtno15444903EntityDao().query(stockNumber)
                if (cache != null) {
                    return@withContext Result.success(cache)
                }
            }
            //dt
            val parameter =
                "AssignID=${stockNumber};DTMode=0;DTRange=1;DTOrder=1;MajorTable=M528;MTPeriod=3;"
            return@withContext realTimeAfterMarketWeb.getDtno(15444903, parameter, "", "", 0)
                .mapCatching { response ->
                    //parse to list
                    val itemJsonList = response.toJsonArrayString()
                    // A parsed list that is empty reaches the mapper and yields the all-null
                    // fallback entity.
                    gson.fromJson<List<BaseInformationDtNo15444903>>(
                        itemJsonList,
                        object : TypeToken<List<BaseInformationDtNo15444903>>() {}.type
                    ).let {
                        mapAndInsertBaseInformationDtNo15444903(stockNumber, it)
                    }
                }
        }
    }

    private suspend fun mapAndInsertBaseInformationDtNo15444903(
        stockNumber: String,
        informationList: List<BaseInformationDtNo15444903>,
    ): BaseInformationDtNo15444903Entity {
        val entity = withContext(NonCancellable) {
            informationList.map {
                // The two accumulation fields use toLongOrNull, so "1234567" parses, while "1,234"
                // or "12.5" becomes null.
                BaseInformationDtNo15444903Entity(
                    stockNumber = stockNumber,
                    year = it.year,
                    netWorth = it.netWorth?.toDoubleOrNull(),
                    roe = it.roe?.toDoubleOrNull(),
                    roa = it.roa?.toDoubleOrNull(),
                    grossMargin = it.grossMargin?.toDoubleOrNull(),
                    operatingRate = it.operatingRate?.toDoubleOrNull(),
                    netInterestRate = it.netInterestRate?.toDoubleOrNull(),
                    netProfitAccumulationAfterTax = it.netProfitAccumulationAfterTax?.toLongOrNull(),
                    operatingIncomeAccumulation = it.operatingIncomeAccumulation?.toLongOrNull()
                )
            }.firstOrNull()?.also {
                entityDatabase.baseInformationDtno15444903EntityDao().insert(it)
                sharedPreferences.baseInformationDtno15444903DataExpireTimeKey =
                    cacheTimeCalculator.getExpiredTime(baseInformationCacheStrategy).timeInMillis
            }
        }
        // The fallback entity is returned only when the response had no rows, and it is never
        // written to the database.
        return entity ?: BaseInformationDtNo15444903Entity(
            stockNumber = stockNumber,
            year = null,
            netWorth = null,
            roe = null,
            roa = null,
            grossMargin = null,
            operatingRate = null,
            netInterestRate = null,
            netProfitAccumulationAfterTax = null,
            operatingIncomeAccumulation = null
        )
    }

    /**
     * Uses dtno 13316906 with table M014 and its own stockDividend expiry key, but the same cache
     * strategy as the base-information datasets.
     */
    override suspend fun getStockDividendCache(stockNumber: String): Result<StockDividendEntity> {
        return withContext(dispatcherProvider.io()) {
            val now = Calendar.getInstance().getTaiwanTime().timeInMillis
            val isExpiredData = now > sharedPreferences.stockDividendDataExpireTimeKey
            if (isExpiredData) {
                entityDatabase.stockDividendDao().deleteExpired()
            } else {
                //get from cache
                val cache = entityDatabase.stockDividendDao().query(stockNumber)
                // Like the other getters, a missing row before expiry leads to a network fetch
                // rather than an empty success.
                if (cache != null) {
                    return@withContext Result.success(cache)
                }
            }
            //dt
            val parameter =
                "AssignID=${stockNumber};DTMode=0;DTRange=1;DTOrder=1;MajorTable=M014;MTPeriod=4;"
            return@withContext realTimeAfterMarketWeb.getDtno(13316906, parameter, "", "", 0)
                .mapCatching { response ->
                    //parse to list
                    val itemJsonList = response.toJsonArrayString()
                    gson.fromJson<List<StockDividend>>(
                        itemJsonList,
                        object : TypeToken<List<StockDividend>>() {}.type
                    ).let {
                        mapAndInsertStockDividendCache(stockNumber, it)
                    }
                }
        }
    }

    private suspend fun mapAndInsertStockDividendCache(
        stockNumber: String,
        informationList: List<StockDividend>,
    ): StockDividendEntity {
        // The insert and the stockDividend expiry update run under NonCancellable in that order,
        // matching the other two mappers.
        val entity = withContext(NonCancellable) {
            // Only the year and latestDividend come from the first parsed item; a latestDividend
            // of "3.5" gives 3.5, and a non-numeric one gives null.
            informationList.map {
                StockDividendEntity(
                    stockNumber = stockNumber,
                    year = it.year,
                    latestDividend = it.latestDividend?.toDoubleOrNull(),
                )
            }.firstOrNull()?.also {
                entityDatabase.stockDividendDao().insert(it)
                sharedPreferences.stockDividendDataExpireTimeKey =
                    cacheTimeCalculator.getExpiredTime(baseInformationCacheStrategy).timeInMillis
            }
        }

        // An empty response yields a StockDividendEntity with null year and dividend, not a
        // failure, so callers must treat nulls as no data.
        return entity ?: StockDividendEntity(
            stockNumber = stockNumber,
            year = null,
            latestDividend = null
        )
    }
}
