/*
 * Builds a live chart state for one stock by subscribing the realtime manager to three channels
 * (commodity, candlestick tick and average-price tick) and folding each event into a single
 * StockInfoTrendRealTimeData. Output messages merge ticks into history entries keyed by minutes
 * after 9:00, and commodity items set the price limits. CleanData messages null out the field
 * groups of the channels the event flags. Each fold step builds a new copy from the previous
 * state, so the stream emits a series of immutable snapshots.
 */
package com.privovio.productionline.template.model.repository.stockinfo.trend

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.productionline.template.extension.getMinuteOfDay
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.realtime.RealtimeManager
import com.privovio.productionline.template.model.realtime.candlestick.CandleStickChartTick
import com.privovio.productionline.template.model.realtime.candlestick.CandleStickChartTickParamImpl
import com.privovio.productionline.template.model.realtime.stockcommodity.StockCommodity
import com.privovio.productionline.template.model.realtime.tickaverage.TickAveragePriceStockTick
import com.privovio.productionline.template.model.realtime.tickaverage.TickAveragePriceStockTickParamImpl
import com.privovio.productionline.template.model.repository.stockinfo.StockInfoTrendHistoryData
import io.reactivex.Flowable
import java.util.Calendar

class StockInfoTrendRealTimeDataRepositoryImpl(
    private val manager: RealtimeManager
) : StockInfoTrendRealTimeDataRepository {

    override fun getStockInfoTrendRealTimeDataChannel(stockNumber: String):
            Flowable<StockInfoTrendRealTimeData> {
        // scan seeds the fold with an empty state for the stock and emits that seed first, and
        // events other than Output and CleanData pass the state through unchanged. Because retry
        // sits after scan, a resubscription after an error (up to three times) restarts the fold
        // from the empty seed. distinctUntilChanged then drops any state that equals the one just
        // emitted under data-class equality.
        return manager.getChannelEvent(
            //即時-Commodity
            StockCommodity::class to arrayOf(
                HistoryParamSimpleImpl(stockNumber)
            ),
            //即時-CandleStickChartTick
            CandleStickChartTick::class to arrayOf(
                CandleStickChartTickParamImpl(stockNumber)
            ),
            //即時-TickAveragePriceStockTick
            TickAveragePriceStockTick::class to arrayOf(
                TickAveragePriceStockTickParamImpl(stockNumber)
            )
        ).scan(StockInfoTrendRealTimeData(stockNumber)) { dataCache, event ->
            when (event) {
                is ChannelEvent.Message.Output -> getOutputResult(dataCache, stockNumber, event)
                is ChannelEvent.Message.RealTime.CleanData -> getCleanDataResult(dataCache, event)
                else -> dataCache
            }
        }
            .retry(3)
            .distinctUntilChanged()
    }

    /**
     * 處理回來的資料
     * @param dataCache StockInfoTrendRealTimeData 資料暫存
     * @param stockNumber String 股號
     * @param event Message.Output
     * @return StockInfoTrendRealTimeData
     */
    private fun getOutputResult(
        dataCache: StockInfoTrendRealTimeData,
        stockNumber: String,
        event: ChannelEvent.Message.Output
    ): StockInfoTrendRealTimeData {
        // Working copy of the history. Entries are updated by removing them and appending a new
        // copy, so an updated minute moves to the end and the list is not kept in x order.
        val mutableCandleStickChartTickList = dataCache.historyDataList.toMutableList()
        // Holds the commodity-updated state; the history list is attached to it only once, after
        // every item in the event is processed.
        var result = dataCache

        event.collection.forEach {
            when (it) {
                //KD量能
                is CandleStickChartTick -> {
                    // Ticks for any other stock number are ignored.
                    if (it.stockNumber == stockNumber) {
                        val timeStampXasis = getTimeStampToChartXAxis(it.timeStamp)
                        // find takes the first entry with the same x. A null timestamp gives a
                        // null x, which matches an entry whose x is also null.
                        val dataModel = mutableCandleStickChartTickList.find { data ->
                            data.xAxis == timeStampXasis
                        }
                        if (dataModel != null) {
                            mutableCandleStickChartTickList.remove(dataModel)
                            // Volume for the minute accumulates: an entry with dealAmount 100 plus
                            // a tick with intervalTotalVolume 20 becomes 120, with missing values
                            // counted as 0. Price and total-volume fields are overwritten by the
                            // latest tick.
                            val currentAmount = dataModel.dealAmount ?: 0L
                            val newModel = dataModel.copy(
                                closePrice = it.closePrice,
                                dealAmount = currentAmount +
                                        (it.intervalTotalVolume ?: 0L),
                                totalVolume = it.totalVolume,
                                highestPrice = it.highestPrice,
                                lowestPrice = it.lowestPrice
                            )
                            mutableCandleStickChartTickList.add(newModel)
                        } else {
                            // The first tick for this minute starts the entry with its own
                            // interval volume, and priceAverage stays null until an average tick
                            // arrives.
                            val newModel = StockInfoTrendHistoryData(
                                closePrice = it.closePrice,
                                xAxis = timeStampXasis,
                                dealAmount = it.intervalTotalVolume,
                                totalVolume = it.totalVolume,
                                highestPrice = it.highestPrice,
                                lowestPrice = it.lowestPrice
                            )
                            mutableCandleStickChartTickList.add(newModel)
                        }
                    }
                }
                //Commodity
                is StockCommodity -> {
                    if (it.stockNumber == stockNumber) {
                        // This copies from dataCache, not from result, so if one event holds
                        // several matching commodities the last one wins. Its history list is
                        // replaced below in any case.
                        result = dataCache.copy(
                            stockNumber = it.stockNumber,
                            refPrice = it.refPrice,
                            limitUpPrice = it.limitUpPrice,
                            limitDownPrice = it.limitDownPrice
                        )
                    }
                }
                //均價線
                is TickAveragePriceStockTick -> {
                    if (it.stockNumber == stockNumber) {
                        val timeStampXasis = getTimeStampToChartXAxis(it.timestamp)
                        val dataModel = mutableCandleStickChartTickList.find { data ->
                            data.xAxis == timeStampXasis
                        }
                        if (dataModel != null) {
                            mutableCandleStickChartTickList.remove(dataModel)
                            // Only priceAverage changes. Candlestick fields from earlier ticks
                            // stay.
                            val newModel = dataModel.copy(priceAverage = it.averagePrice)
                            mutableCandleStickChartTickList.add(newModel)
                        } else {
                            // An average tick for a new minute creates an entry with only x and
                            // priceAverage; a later candlestick tick for that minute fills in the
                            // rest.
                            val newModel = StockInfoTrendHistoryData(
                                xAxis = timeStampXasis,
                                priceAverage = it.averagePrice
                            )
                            mutableCandleStickChartTickList.add(newModel)
                        }
                    }
                }
                else -> {
                }
            }
        }

        result = result.copy(
            historyDataList = mutableCandleStickChartTickList
        )
        return result
    }

    /**
     * 處理清除資料結果
     * @param data StockInfoTrendRealTimeData
     * @param event CleanData
     * @return StockInfoTrendRealTimeData
     */
    private fun getCleanDataResult(
        data: StockInfoTrendRealTimeData,
        event: ChannelEvent.Message.RealTime.CleanData
    ): StockInfoTrendRealTimeData {
        // A key missing from dealResult counts as false, which leaves that channel's fields
        // untouched.
        val filterCommodity =
            event.dealResult[StockCommodity::class] ?: false
        val filterCandleStickChartTick =
            event.dealResult[CandleStickChartTick::class] ?: false
        val filterTickAveragePriceStockTick =
            event.dealResult[TickAveragePriceStockTick::class] ?: false

        var result = data
        // The flags are checked in this order. Every flag that is set is cleared.
        if (filterCommodity) {
            result = result.copy(
                refPrice = null,
                limitUpPrice = null,
                limitDownPrice = null
            )
        }
        // Entries stay in the list with every field except priceAverage nulled, including xAxis.
        // Later ticks therefore no longer match them and are appended as new entries.
        if (filterCandleStickChartTick) {
            val newList = result.historyDataList.map {
                it.copy(
                    closePrice = null,
                    xAxis = null,
                    dealAmount = null,
                    totalVolume = null,
                    highestPrice = null,
                    lowestPrice = null
                )
            }
            result = result.copy(historyDataList = newList)
        }
        if (filterTickAveragePriceStockTick) {
            // Only the average-price field is cleared here, so candlestick values that are still
            // present survive.
            val newList = result.historyDataList.map {
                it.copy(
                    priceAverage = null
                )
            }
            result = result.copy(
                historyDataList = newList
            )
        }

        return result
    }

    /**
     * 轉換TimeStamp 為圖表XAxis (IntValue of minute, 從9:00起算)
     * @param timeStamp Long?
     * @return Float?
     */
    private fun getTimeStampToChartXAxis(timeStamp: Long?): Float? {
        // Example: if getMinuteOfDay yields 570 for the Taiwan time, x is 570 - 540 = 30. Times
        // before the offset give a negative x.
        return if (timeStamp != null) {
            val taiwanTime = Calendar.getInstance().getTaiwanTime(timeStamp)
            val minuteOfDay = taiwanTime.getMinuteOfDay()
            return (minuteOfDay - NINE_HOUR_TO_MINUTE).toFloat()
        } else {
            null
        }
    }

    companion object {
        /**
         * Minutes from midnight to 9:00, that is 9 × 60.
         */
        private const val NINE_HOUR_TO_MINUTE = 540
    }
}
