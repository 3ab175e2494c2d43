/*
 * Builds a live quote stream for a list of stock symbols by subscribing the realtime manager to
 * two data types for every distinct symbol: calculation-target quotes and commodity limit prices.
 * A seed list of all-null rows, one per symbol, is folded with each channel event through scan.
 * Output events fill in fields for matching symbols, clean-data events null them out, and other
 * events keep the current list. distinctUntilChanged then drops states equal to the previous one,
 * so subscribers see only changes.
 */
package com.privovio.productionline.template.model.repository.pickstock

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.realtime.RealtimeManager
import com.privovio.productionline.template.model.realtime.StockCalculationTargetData
import com.privovio.productionline.template.model.realtime.stockcommodity.StockCommodity
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class PickStockMainDataRealtimeRepositoryImpl(
    private val manager: RealtimeManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : PickStockMainDataRealtimeRepository {

    /**
     * These are the two realtime types requested per symbol; getCleanDataResult and
     * getOutputResult handle only these same two classes.
     */
    private val subscribeTypes = listOf(
        StockCalculationTargetData::class,
        StockCommodity::class
    )

    override fun getPickStockMainDataChannel(stockList: List<String>): Flowable<List<PickStockMainRealtimeData>> {
        // Duplicates are removed so each symbol gets one row and one subscription parameter, e.g.
        // ["2330", "2330", "2317"] yields two rows.
        val distinct = stockList.distinct()
        // Each type is paired with the same array of per-symbol parameters, giving one query pair
        // per subscribed type.
        val query = subscribeTypes.map { kc ->
            kc to distinct.map { symbol -> HistoryParamSimpleImpl(symbol) }.toTypedArray()
        }
        // The seed state has every price null so that rows exist, in input order, before any data
        // arrives.
        val initViperRealtimeData = distinct.map { symbol ->
            PickStockMainRealtimeData(
                stockNumber = symbol,
                highestPrice = null,
                lowestPrice = null,
                openPrice = null,
                dealPrice = null,
                closePrice = null,
                changePrice = null,
                changeRate = null,
                limitUpPrice = null,
                limitDownPrice = null,
            )
        }
        // scan emits the seed first, then one folded list per event.
        return manager.getChannelEvent(*query.toTypedArray())
            .scan(
                initViperRealtimeData,
                object :
                    BiFunction<List<PickStockMainRealtimeData>, ChannelEvent, List<PickStockMainRealtimeData>> {
                    override fun apply(
                        t1: List<PickStockMainRealtimeData>,
                        t2: ChannelEvent,
                    ): List<PickStockMainRealtimeData> {
                        return when (t2) {
                            is ChannelEvent.Message.Output -> {
                                getOutputResult(t1, t2)
                            }

                            is ChannelEvent.Message.RealTime.CleanData -> {
                                getCleanDataResult(t1, t2)
                            }

                            else -> {
                                // Unrecognised events return the same list, which
                                // distinctUntilChanged then suppresses.
                                t1
                            }
                        }
                    }
                }
            )
            .distinctUntilChanged()
    }

    /**
     * Clears fields by type according to the event's dealResult map, where an absent class counts
     * as false. Target data clears the seven price fields, and commodity data clears the two limit
     * prices. With both true every field becomes null; with neither, the input list is returned as
     * is.
     */
    private fun getCleanDataResult(
        dataListPickRealtime: List<PickStockMainRealtimeData>,
        event: ChannelEvent.Message.RealTime.CleanData,
    ): List<PickStockMainRealtimeData> {
        val isMustCleanTargetRealtimeData =
            event.dealResult[StockCalculationTargetData::class] ?: false
        val isMustCleanCommodityRealtimeData =
            event.dealResult[StockCommodity::class] ?: false

        return if (isMustCleanTargetRealtimeData) {
            dataListPickRealtime.map {
                it.copy(
                    highestPrice = null,
                    lowestPrice = null,
                    openPrice = null,
                    dealPrice = null,
                    closePrice = null,
                    changePrice = null,
                    changeRate = null,
                    limitUpPrice = if (isMustCleanCommodityRealtimeData) null else it.limitUpPrice,
                    limitDownPrice = if (isMustCleanCommodityRealtimeData) null else it.limitDownPrice,
                )
            }
        } else if (isMustCleanCommodityRealtimeData) {
            dataListPickRealtime.map {
                it.copy(
                    limitUpPrice = null,
                    limitDownPrice = null,
                )
            }
        } else {
            dataListPickRealtime
        }
    }

    private fun getOutputResult(
        dataListPickRealtime: List<PickStockMainRealtimeData>,
        event: ChannelEvent.Message.Output,
    ): List<PickStockMainRealtimeData> {
        // A mutable copy is edited so the previous state passed in by scan is left untouched.
        val temp = dataListPickRealtime.toMutableList()
        // Items are applied in order, so a later item for the same symbol overwrites an earlier
        // one; an item whose symbol is not in the list gives index -1 and is skipped.
        event.collection.forEach { baseData ->
            when (baseData) {
                is StockCalculationTargetData -> {
                    var index = temp.indexOfFirst { baseData.stockNumber == it.stockNumber }
                    if (index >= 0) {
                        val selectData = temp[index]
                        // Only the price fields change, and limit prices from commodity data are
                        // kept; closePrice is filled from the item's dealPrice.
                        temp[index] = selectData.copy(
                            highestPrice = baseData.highestPrice,
                            lowestPrice = baseData.lowestPrice,
                            openPrice = baseData.openPrice,
                            dealPrice = baseData.dealPrice,
                            closePrice = baseData.dealPrice,
                            changePrice = baseData.changePrice,
                            changeRate = baseData.changeRate,
                        )
                    }
                }
                is StockCommodity -> {
                    var index = temp.indexOfFirst { baseData.stockNumber == it.stockNumber }
                    if (index >= 0) {
                        val selectData = temp[index]
                        // Only the two limit prices change, so the target price fields stay as
                        // they were.
                        temp[index] = selectData.copy(
                            limitUpPrice = baseData.limitUpPrice,
                            limitDownPrice = baseData.limitDownPrice,
                        )
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
        return temp
    }
}
