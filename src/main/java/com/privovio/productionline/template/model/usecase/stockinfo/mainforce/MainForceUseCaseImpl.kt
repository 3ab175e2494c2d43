/*
 * Turns a commodity key's main-force history into five bar-chart series.
 * getMainForceEntriesPackage asks getMainForceEntries for the list, which returns a cached copy or
 * else fetches it from the repository, sorts it by date and caches it. The sorted list is then
 * mapped on the compute dispatcher into one BarEntry series per metric. The cache lives per
 * instance, so repeated calls for the same key skip the repository.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.mainforce

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.repository.mainforce.MainForceRepository
import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.withContext

class MainForceUseCaseImpl(
    private val mainForceRepository: MainForceRepository,
    val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : MainForceUseCase {

    /**
     * Holds only non-empty, date-sorted lists, keyed by commKey; failed or empty fetches are never
     * stored, so they are retried on the next call.
     */
    private val mainForceCache: MutableMap<String, List<MainForceHistoryEntity>> = mutableMapOf()

    override suspend fun getMainForceEntriesPackage(commKey: String): MainForceEntriesPackage? {
        // A null or empty list ends here with null, so no package is ever built from no data.
        val mainForceEntityList =
            getMainForceEntries(commKey = commKey)?.takeUnless { it.isNullOrEmpty() }
        return mainForceEntityList?.run { handleMainForceEntityList(mainForceEntityList = this) }
    }

    /**
     * 需要將 [mainForceEntityList] 中各數值對應到對應的 [MainForceEntriesPackage] 的數值
     * 1. [MainForceEntriesPackage.mainTradeEntries] 需要將 [MainForceHistoryEntity.mainTrade] 轉換成 [BarEntry]
     * 且保持用回傳資料中的順序, e.g. 資料的日期順序為 1/1, 1/3, 1/2 ,則 [MainForceEntriesPackage.mainTradeEntries]
     * 中對應 [MainForceHistoryEntity.mainTrade] 的順序需要維持為 1/1, 1/3, 1/2, 這將會改變圖表的 x 軸順序。
     * 2. [MainForceEntriesPackage.numberOfBuyersAndSellersEntries] 需要將 [MainForceHistoryEntity.numberOfBuyersAndSellers]
     * 轉換成 [BarEntry]，並保持回傳資料中的順序。
     * 3. [MainForceEntriesPackage.fiveDayFocusEntries] 需要將 [MainForceHistoryEntity.fiveDayFocus] 轉換成 [BarEntry]，
     * 並保持回傳資料中的順序。
     * 4. [MainForceEntriesPackage.twentyDayFocusEntries] 需要將 [MainForceHistoryEntity.twentyDayFocus] 轉換成 [BarEntry]，
     * 並保持回傳資料中的順序。
     * 5. [MainForceEntriesPackage.closePriceEntries] 需要將 [MainForceHistoryEntity.closePrice] 轉換成 [BarEntry]，
     * 並保持回傳資料中的順序。
     */
    private suspend fun handleMainForceEntityList(
        mainForceEntityList: List<MainForceHistoryEntity>,
    ) = withContext(dispatcher.compute()) {
        // Each series uses the list position as x, so all five share the x values 0 to n-1 and the
        // chart order follows the sorted list; e.g. entries dated 1/3, 1/1, 1/2 arrive as 1/1,
        // 1/2, 1/3 and get x 0, 1, 2.
        val mainTradeEntries = mainForceEntityList.mapIndexed { index, mainForceHistoryEntity ->
            BarEntry(
                index.toFloat(),
                mainForceHistoryEntity.mainTrade.toFloat()
            )
        }
        val numberOfBuyersAndSellersEntries =
            mainForceEntityList.mapIndexed { index, mainForceHistoryEntity ->
                BarEntry(
                    index.toFloat(),
                    mainForceHistoryEntity.numberOfBuyersAndSellers.toFloat()
                )
            }
        val fiveDayFocusEntries = mainForceEntityList.mapIndexed { index, mainForceHistoryEntity ->
            BarEntry(
                index.toFloat(),
                mainForceHistoryEntity.fiveDayFocus.toFloat()
            )
        }
        val twentyDayFocusEntries =
            mainForceEntityList.mapIndexed { index, mainForceHistoryEntity ->
                BarEntry(
                    index.toFloat(),
                    mainForceHistoryEntity.twentyDayFocus.toFloat()
                )
            }
        val closePriceEntries = mainForceEntityList.mapIndexed { index, mainForceHistoryEntity ->
            BarEntry(
                index.toFloat(),
                mainForceHistoryEntity.closePrice.toFloat()
            )
        }
        // The arguments are positional, so their order must match the constructor parameters of
        // MainForceEntriesPackage.
        MainForceEntriesPackage(
            mainTradeEntries,
            numberOfBuyersAndSellersEntries,
            fiveDayFocusEntries,
            twentyDayFocusEntries,
            closePriceEntries
        )
    }

    override suspend fun getMainForceEntries(commKey: String): List<MainForceHistoryEntity>? {
        // This local name shadows the map field, which is why the caching step below writes
        // through this.mainForceCache.
        val mainForceCache = mainForceCache[commKey]
        return if (mainForceCache != null) mainForceCache
        // fetch
        else mainForceRepository.getMainForceHistoryEntity(commKey)
            .getOrNull()
            ?.takeUnless { it.isEmpty() }?.run {
                // A failed Result becomes null through getOrNull, and an empty list is dropped
                // before sorting, so both paths return null without touching the cache.
                sortByDate(this)
            }
            ?.also {
                // cache
                this.mainForceCache[commKey] = it
            }
    }

    /**
     * 請將 [MainForceHistoryEntity.date] 由小到大排序回傳
     */
    private suspend fun sortByDate(mainForceHistoryEntityList: List<MainForceHistoryEntity>) =
        withContext(dispatcher.compute()) {
            // sortedBy returns a new list and is stable, so entries with equal dates keep their
            // repository order.
            mainForceHistoryEntityList.sortedBy { it.date }
        }
}
