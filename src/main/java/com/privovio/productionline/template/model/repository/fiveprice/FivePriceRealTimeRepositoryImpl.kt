/*
 * Builds a live stream of five-level bid and ask quotes for one stock from RealtimeManager channel
 * events. It subscribes to the commodity and entrust channels for the stock and folds each event
 * into the latest FivePriceData with scan. The fold starts from a record holding only the stock
 * number. getOutputResult merges the last item of an Output event, CleanData resets the record,
 * and distinctUntilChanged drops states equal to the previous one.
 */
package com.privovio.productionline.template.model.repository.fiveprice

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.productionline.template.model.realtime.RealtimeManager
import com.privovio.productionline.template.model.realtime.StockEntrustTargetData
import com.privovio.productionline.template.model.realtime.stockcommodity.StockCommodityTargetData
import com.privovio.productionline.template.model.usecase.fiveprice.data.FivePriceData
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * [FivePriceRealTimeRepository] 的實作
 * @property [manager][RealtimeManager] 所建構出來的 [RealtimeManager]
 */
class FivePriceRealTimeRepositoryImpl(
    private val manager: RealtimeManager
) : FivePriceRealTimeRepository {

    /**
     * 五檔資訊
     * @param stockNumber 股票代號
     * @return 五檔資訊資料
     */
    override fun getFivePriceDataChannel(
        stockNumber: String
    ): Flowable<FivePriceData> {
        // The scan seed, emitted to subscribers before any event arrives.
        val fivePriceData = FivePriceData(
            stockNumber = stockNumber
        )
        return manager.getChannelEvent(
            StockCommodityTargetData::class to arrayOf(HistoryParamSimpleImpl(stockNumber)),
            StockEntrustTargetData::class to arrayOf(HistoryParamSimpleImpl(stockNumber))
        )
            .scan(fivePriceData, object : BiFunction<FivePriceData, ChannelEvent, FivePriceData> {
                // Each result becomes the state that the next event is applied to.
                override fun apply(data: FivePriceData, event: ChannelEvent): FivePriceData {
                    return if (event is ChannelEvent.Message.Output) {
                        getOutputResult(data, event)
                    } else if (event is ChannelEvent.Message.RealTime.CleanData) {
                        // Drops all levels and the reference price, keeping only the stock number.
                        FivePriceData(stockNumber)
                    } else {
                        // Other events leave the state as it is, so distinctUntilChanged filters
                        // out the repeat.
                        data
                    }
                }
            })
            .distinctUntilChanged()
    }

    /**
     * 處理來自socket的最新資料
     * @param fivePriceData 目前的五檔資訊
     * @param event 最新的socket資料
     */
    private fun getOutputResult(
        fivePriceData: FivePriceData,
        event: ChannelEvent.Message.Output
    ): FivePriceData {
        val stockNumber = fivePriceData.stockNumber
        // Only the last item of the event's collection is applied. Earlier items are skipped, and
        // an empty collection leaves the state unchanged.
        val lastData = event.collection.lastOrNull() ?: return fivePriceData

        return when (lastData) {
            is StockEntrustTargetData -> {
                // Items for a different stock number are ignored.
                if (lastData.stockNumber != stockNumber) {
                    return fivePriceData
                }
                // Replaces all ten price fields and ten count fields for the buy and sell sides,
                // while referencePrice is kept.
                fivePriceData.copy(
                    firstBuyPrice = lastData.firstBuyPrice,
                    secondBuyPrice = lastData.secondBuyPrice,
                    thirdBuyPrice = lastData.thirdBuyPrice,
                    fourthBuyPrice = lastData.fourthBuyPrice,
                    fifthBuyPrice = lastData.fifthBuyPrice,
                    firstBuyCount = lastData.firstBuyCount,
                    secondBuyCount = lastData.secondBuyCount,
                    thirdBuyCount = lastData.thirdBuyCount,
                    fourthBuyCount = lastData.fourthBuyCount,
                    fifthBuyCount = lastData.fifthBuyCount,
                    firstSellPrice = lastData.firstSellPrice,
                    secondSellPrice = lastData.secondSellPrice,
                    thirdSellPrice = lastData.thirdSellPrice,
                    fourthSellPrice = lastData.fourthSellPrice,
                    fifthSellPrice = lastData.fifthSellPrice,
                    firstSellCount = lastData.firstSellCount,
                    secondSellCount = lastData.secondSellCount,
                    thirdSellCount = lastData.thirdSellCount,
                    fourthSellCount = lastData.fourthSellCount,
                    fifthSellCount = lastData.fifthSellCount
                )
            }
            is StockCommodityTargetData -> {
                // Same stock number guard as for entrust data.
                if (lastData.stockNumber != stockNumber) {
                    return fivePriceData
                }
                // Updates only referencePrice, so the bid and ask levels are kept.
                fivePriceData.copy(
                    referencePrice = lastData.refPrice
                )
            }
            else -> fivePriceData
        }
    }

}
