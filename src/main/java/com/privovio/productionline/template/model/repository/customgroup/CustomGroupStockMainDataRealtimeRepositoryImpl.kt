/*
 * Keeps a live list of per-stock quote snapshots for a custom stock group.
 * getCustomGroupStockMainDataChannel removes duplicate codes, subscribes RealtimeManager to both
 * StockCalculationTargetData and StockCommodity for every code, and seeds one all-null row per
 * code. Each ChannelEvent is then folded by scan into the previous list: Output events patch
 * matching rows, CleanData events null the fields of the cleaned types, and other events keep the
 * list. RxJava's scan emits the seed list first, and distinctUntilChanged drops any list equal to
 * the last one emitted.
 */
package com.privovio.productionline.template.model.repository.customgroup

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.realtime.RealtimeManager
import com.privovio.productionline.template.model.realtime.StockCalculationTargetData
import com.privovio.productionline.template.model.realtime.stockcommodity.StockCommodity
import io.reactivex.Flowable

class CustomGroupStockMainDataRealtimeRepositoryImpl(
    private val manager: RealtimeManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : CustomGroupStockMainDataRealtimeRepository {

    private val subscribeTypes = listOf(
        StockCalculationTargetData::class,
        StockCommodity::class
    )

    override fun getCustomGroupStockMainDataChannel(stockList: List<String>): Flowable<List<CustomGroupStockMainRealtimeData>> {
        // Duplicates are removed so each stock gets one row and one parameter; e.g.
        // ["2330","2317","2330"] becomes ["2330","2317"].
        val distinctStockList = stockList.distinct()
        // Every subscribed type gets the same array of codes, so quotes and limit prices are both
        // requested for each stock.
        val pairList = subscribeTypes.map { kClass ->
            kClass to distinctStockList
                .map { HistoryParamSimpleImpl(it) }
                .toTypedArray()
        }
        // Row order follows the distinct codes and never changes, because the fold only replaces
        // rows in place.
        val initData = distinctStockList.map {
            CustomGroupStockMainRealtimeData(it, null, null, null, null, null, null, null, null, null)
        }
        // The pairs are spread as varargs.
        return manager.getChannelEvent(*pairList.toTypedArray())
            .scan(initRealtimeData = initData)

    }

    /**
     * 設定自選股即時資訊
     *
     * @param initRealtimeData 初始值
     */
    private fun Flowable<ChannelEvent>.scan(initRealtimeData: List<CustomGroupStockMainRealtimeData>): Flowable<List<CustomGroupStockMainRealtimeData>> =
        this.scan(initRealtimeData) { realtimeDataList, channelEvent ->
            when (channelEvent) {
                is ChannelEvent.Message.Output -> {
                    getOutputResult(realtimeDataList, channelEvent)
                }
                is ChannelEvent.Message.RealTime.CleanData -> {
                    getCleanDataResult(realtimeDataList, channelEvent)
                }
                else -> {
                    // Returning the same list makes distinctUntilChanged suppress the emission.
                    realtimeDataList
                }
            }
        }.distinctUntilChanged()

    /**
     * 設定拿到即時資料的結果
     *
     * @param realtimeDataList 自選股個股即時資料列表
     * @param channelEvent 接收到的即時跳動資料
     */
    private fun getOutputResult(
        realtimeDataList: List<CustomGroupStockMainRealtimeData>,
        channelEvent: ChannelEvent.Message.Output,
    ): List<CustomGroupStockMainRealtimeData> {
        // Works on a copy so the previously emitted list is never changed in place, which would
        // make distinctUntilChanged see it as equal.
        val workList = realtimeDataList.toMutableList()
        channelEvent.collection.forEach { _collect ->
            when (_collect) {
                // 拿到股票報價資訊
                is StockCalculationTargetData -> {
                    // Codes not in the group give -1 and the item is skipped.
                    val index = workList.indexOfFirst {
                        _collect.stockNumber == it.stockNumber
                    }
                    if (index != -1) {
                        // closePrice is taken from dealPrice; e.g. a tick with dealPrice 600.0
                        // sets both fields to 600.0.
                        workList[index] = workList[index].copy(
                            highestPrice = _collect.highestPrice,
                            lowestPrice = _collect.lowestPrice,
                            openPrice = _collect.openPrice,
                            closePrice = _collect.dealPrice,
                            dealPrice = _collect.dealPrice,
                            changePrice = _collect.changePrice,
                            changeRate = _collect.changeRate
                        )
                    }
                }
                is StockCommodity -> {
                    // Only the two limit prices come from StockCommodity; quote fields stay as
                    // they were.
                    val index = workList.indexOfFirst {
                        _collect.stockNumber == it.stockNumber
                    }
                    if (index >= 0) {
                        workList[index] =
                            workList[index].copy(
                                limitUpPrice = _collect.limitUpPrice,
                                limitDownPrice = _collect.limitDownPrice
                            )
                    }
                }
                else -> { }
            }
        }
        return workList
    }

    /**
     * 拿到初始化即時資料
     *
     * @param realtimeDataList 自選股即時資料列表
     * @param channelEvent 初始化的即時資料
     */
    private fun getCleanDataResult(
        realtimeDataList: List<CustomGroupStockMainRealtimeData>,
        channelEvent: ChannelEvent.Message.RealTime.CleanData
    ): List<CustomGroupStockMainRealtimeData> {
        // A type missing from dealResult counts as not cleaned.
        val targetClean = channelEvent.dealResult[StockCalculationTargetData::class] ?: false
        val stockClean = channelEvent.dealResult[StockCommodity::class] ?: false
        return when {
            // Only the first true branch runs: if both types are cleaned in one event, limit
            // prices are reset here as well.
            targetClean -> {
                // Quote fields are always nulled here; limit prices are kept unless StockCommodity
                // was also cleaned.
                realtimeDataList.map {
                    it.copy(
                        limitUpPrice = if (stockClean) null else it.limitUpPrice,
                        limitDownPrice = if (stockClean) null else it.limitDownPrice,
                        highestPrice = null,
                        lowestPrice = null,
                        openPrice = null,
                        closePrice = null,
                        dealPrice = null,
                        changePrice = null,
                        changeRate = null
                    )
                }
            }

            // Only StockCommodity was cleaned, so only the limit prices are reset.
            stockClean -> {
                realtimeDataList.map {
                    it.copy(
                        limitUpPrice = null,
                        limitDownPrice = null
                    )
                }
            }

            else -> {
                // Nothing relevant was cleaned; the same list is returned and filtered out
                // downstream.
                realtimeDataList
            }
        }
    }
}
