/*
 * Turns a realtime channel of per-stock events into a stream of snapshot lists, one row per stock.
 * getStockInfoMainRealTimeDataChannel subscribes the manager for every stock under each listed
 * data type and seeds one row per stock with every field set to null. It then folds each event
 * into the current list with scan. Output events fill fields through getOutputResult, clean events
 * null out groups of fields through getCleanDataResult, and a list equal to the one before it is
 * not emitted.
 */
package com.privovio.productionline.template.model.repository.stockinfo

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.realtime.RealtimeManager
import com.privovio.productionline.template.model.realtime.StockCalculationTargetData
import com.privovio.productionline.template.model.realtime.stockcommodity.StockCommodity
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import kotlin.reflect.KClass

/**
 *  即時資訊
 *
 * @property manager RealtimeManager
 * @property dispatcherProvider DispatcherProvider
 */
class StockInfoMainRealtimeDataRepositoryImpl constructor(
    private val manager: RealtimeManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : StockInfoMainRealtimeDataRepository {

    /**
     * Each type here gets a subscription entry for every stock, and the same two classes are the
     * keys read from dealResult in getCleanDataResult.
     */
    private val subscribeTypes = listOf(
        StockCalculationTargetData::class,
        StockCommodity::class
    )

    override fun getStockInfoMainRealTimeDataChannel(stockList: List<String>): Flowable<List<StockInfoMainRealTimeData>> {
        // Duplicates are removed so each stock gets one subscription and one row; for example,
        // ["A","A","B"] yields two rows. Updates find rows with indexOfFirst, so a duplicate row
        // would never be filled.
        val realStockList = stockList.distinct()
        // Builds one pair per subscribed type. With 2 types and 3 stocks this gives two pairs,
        // each holding three params.
        val subscribeHistoryParams: Array<Pair<KClass<*>, Array<HistoryParamSimpleImpl>>> =
            subscribeTypes.map { kclz ->
                kclz to realStockList.map { stockNumber ->
                    HistoryParamSimpleImpl(stockNumber)
                }.toTypedArray()
            }.toTypedArray()

        // Rows keep the order in which stocks first appear in the input, and every value stays
        // null until an event fills it.
        val initialData = realStockList
            .map { stockNumber ->
                StockInfoMainRealTimeData(
                    stockNumber = stockNumber,
                    closePrice = null,
                    highestPrice = null,
                    lowestPrice = null,
                    openPrice = null,
                    dealPrice = null,
                    changePrice = null,
                    changeRate = null,
                    dealAmount = null,
                    dealTime = null,
                    transactionType = null,
                    totalAmount = null,
                    totalBidVolume = null,
                    totalAskVolume = null,
                    refPrice = null,
                    limitUpPrice = null,
                    limitDownPrice = null
                )
            }

        // scan emits initialData first and then each folded list. distinctUntilChanged compares
        // the lists by equality, so a fold that changes nothing is dropped; this happens for
        // unmatched stocks or ignored event kinds.
        return manager.getChannelEvent(*subscribeHistoryParams)
            .scan(initialData, { realtimeDataList, event ->
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        getOutputResult(realtimeDataList, event)
                    }
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        getCleanDataResult(realtimeDataList, event)
                    }
                    else -> {
                        // Event kinds other than these two leave the accumulated list unchanged.
                        realtimeDataList
                    }
                }
            })
            .distinctUntilChanged()
    }

    /**
     * 即時資料
     *
     * @param realtimeDataList List<StockInfoMainRealTimeData>
     * @param event ChannelEvent.Message.Output
     * @return List<StockInfoMainRealTimeData>
     */
    private fun getOutputResult(
        realtimeDataList: List<StockInfoMainRealTimeData>,
        event: ChannelEvent.Message.Output
    ): List<StockInfoMainRealTimeData> {
        // Changes go into a new list, so the list scan passed in is never changed in place.
        val list = realtimeDataList
            .toMutableList()
        // Items are applied in order, so when one event holds two items for the same stock, the
        // later one wins.
        event.collection.forEach { base ->
            if (base is StockCalculationTargetData) {
                val theIndex = list.indexOfFirst { realtimeData ->
                    base.stockNumber == realtimeData.stockNumber
                }
                // Items for stocks that have no row here are skipped.
                if (theIndex != -1) {
                    // closePrice is taken from base.dealPrice. refPrice and the limit prices are
                    // left as they are, because StockCommodity items set those.
                    list[theIndex] = list[theIndex].copy(
                        highestPrice = base.highestPrice,
                        lowestPrice = base.lowestPrice,
                        openPrice = base.openPrice,
                        dealPrice = base.dealPrice,
                        closePrice = base.dealPrice,
                        changePrice = base.changePrice,
                        changeRate = base.changeRate,
                        dealAmount = base.dealAmount,
                        totalAmount = base.totalAmount,
                        dealTime = base.dealTime,
                        transactionType = base.transactionType,
                        totalBidVolume = base.totalBidVolume,
                        totalAskVolume = base.totalAskVolume
                    )
                }
            } else if (base is StockCommodity) {
                val theIndex = list.indexOfFirst { realtimeData ->
                    base.stockNumber == realtimeData.stockNumber
                }

                if (theIndex >= 0) {
                    // Only the reference and limit prices change here; trade fields set by
                    // StockCalculationTargetData stay as they are.
                    list[theIndex] = list[theIndex].copy(
                        refPrice = base.refPrice,
                        limitUpPrice = base.limitUpPrice,
                        limitDownPrice = base.limitDownPrice
                    )
                }
            }
        }

        return list
    }

    /**
     * 清除即時資料
     *
     * @param realtimeDataList List<StockInfoMainRealTimeData>
     * @param event ChannelEvent.Message.RealTime.CleanData
     * @return List<StockInfoMainRealTimeData>
     */
    private fun getCleanDataResult(
        realtimeDataList: List<StockInfoMainRealTimeData>,
        event: ChannelEvent.Message.RealTime.CleanData
    ): List<StockInfoMainRealTimeData> {
        // A type missing from dealResult counts as not needing a clean.
        val needToCleanCalculationTargetData =
            event.dealResult[StockCalculationTargetData::class] ?: false
        val needToCleanStockCommodity =
            event.dealResult[StockCommodity::class] ?: false

        // This branch leaves dealAmount, dealTime, transactionType and totalAmount in place. It
        // clears the commodity fields only when that flag is also set.
        return if (needToCleanCalculationTargetData) {
            realtimeDataList.map {
                it.copy(
                    highestPrice = null,
                    lowestPrice = null,
                    openPrice = null,
                    dealPrice = null,
                    closePrice = null,
                    changePrice = null,
                    changeRate = null,
                    totalBidVolume = null,
                    totalAskVolume = null,
                    refPrice = if (needToCleanStockCommodity) null else it.refPrice,
                    limitUpPrice = if (needToCleanStockCommodity) null else it.limitUpPrice,
                    limitDownPrice = if (needToCleanStockCommodity) null else it.limitDownPrice
                )
            }
        } else if (needToCleanStockCommodity) {
            // Only the three commodity fields are cleared; trade fields are kept.
            realtimeDataList.map {
                it.copy(
                    refPrice = null,
                    limitUpPrice = null,
                    limitDownPrice = null
                )
            }
        } else {
            // With neither flag set, the same list comes back, and distinctUntilChanged drops it.
            realtimeDataList
        }
    }
}
