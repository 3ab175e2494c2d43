/*
 * Builds a live stream of real-time figures for the given listed products, in the same order as
 * the input list. It sends one IndexCalculationTarget request per stock and seeds the stream with
 * a list that carries only each stock's number and name. Each channel event is folded into that
 * list: Output messages update the matching entries, CleanData resets the real-time fields to
 * null, and any other event leaves the list unchanged.
 */
package com.privovio.productionline.template.model.repository.fundflow

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.realtime.IndexCalculationTarget
import com.privovio.productionline.template.model.realtime.RealtimeManager
import com.privovio.productionline.template.model.repository.fundflow.data.ListingProductData
import io.reactivex.Flowable

class ListingRealTimeRepositoryImpl(private val realtimeManager: RealtimeManager) :
    ListingRealTimeRepository {

    override fun getRealTimeChannel(commKeys: List<StockNameData>): Flowable<List<ListingProductData>> {
        // Each stock becomes a pair of the target class and a HistoryParamSimpleImpl built from
        // its stockNumber. The pairs are passed as varargs.
        val realTimeRequestTarget = commKeys.map { stockNameData ->
            IndexCalculationTarget::class to arrayOf(HistoryParamSimpleImpl(stockNameData.stockNumber))
        }
        val initData = commKeys.map { stockNameData ->
            ListingProductData(stockNameData.stockNumber, stockNameData.stockName)
        }
        // scan emits initData first, and each folded result becomes the accumulator for the next
        // event. Events that produce an equal list, such as unhandled events or pushes for unknown
        // stocks, are then dropped by distinctUntilChanged.
        return realtimeManager.getChannelEvent(*realTimeRequestTarget.toTypedArray())
            .scan(initData) { realtimeDataList, channelEvent ->
                return@scan when (channelEvent) {
                    is ChannelEvent.Message.Output -> getOutputResult(
                        realtimeDataList,
                        channelEvent
                    )

                    is ChannelEvent.Message.RealTime.CleanData -> getCleanDataResult(
                        realtimeDataList,
                        channelEvent
                    )

                    else -> realtimeDataList
                }
            }
            .distinctUntilChanged()
    }

    /**
     * 收到推播
     *
     * @param realtimeDataList
     * @param channelEvent
     * @return [List<ListingProductData>]
     */
    private fun getOutputResult(
        realtimeDataList: List<ListingProductData>,
        channelEvent: ChannelEvent.Message.Output
    ): List<ListingProductData> {
        // The update works on a copy, so the list already emitted downstream is never mutated.
        val newRealTimeDataList = realtimeDataList.toMutableList()
        channelEvent.collection.forEach { realtimeData ->
            when (realtimeData) {
                is IndexCalculationTarget -> {
                    // If the same stock appears twice in commKeys, only the first matching entry
                    // is updated.
                    val index = newRealTimeDataList.indexOfFirst { listingProductData ->
                        realtimeData.stockNumber == listingProductData.commKey
                    }
                    // A push for a stock that is not in the list is ignored.
                    if (index != -1) {
                        val currentData = newRealTimeDataList[index]
                        // Only the three real-time fields are replaced; commKey and name keep
                        // their seeded values.
                        newRealTimeDataList[index] = currentData.copy(
                            changeRate = realtimeData.changeRate,
                            transactionAmount = realtimeData.transactionAmount,
                            totalTransactionAmount = realtimeData.totalTransactionAmount
                        )
                    }
                }
            }
        }
        return newRealTimeDataList
    }

    /**
     * 資料更新，reset 即時欄位
     *
     * @param realtimeDataList
     * @param channelEvent
     * @return [List<ListingProductData>]
     */
    private fun getCleanDataResult(
        realtimeDataList: List<ListingProductData>,
        channelEvent: ChannelEvent.Message.RealTime.CleanData
    ): List<ListingProductData> {
        var newRealTimeDataList = realtimeDataList
        // The reset happens only when dealResult holds true for IndexCalculationTarget. If the
        // value is false or the key is missing, the same list is returned.
        if (channelEvent.dealResult[IndexCalculationTarget::class] == true) {
            newRealTimeDataList = realtimeDataList.map {
                it.copy(
                    changeRate = null,
                    transactionAmount = null,
                    totalTransactionAmount = null
                )
            }
        }

        return newRealTimeDataList
    }
}
