/*
 * Builds a stream of pick-stock rows. It first takes a strategy data packet from the pick-stock
 * list use case and turns each row into PickStockData that holds the after-market titles and
 * values. It then subscribes to the realtime repository for the packet's stock numbers and lays
 * each emitted snapshot's prices over the matching rows. Only the setup before the Flowable is
 * returned runs on the compute dispatcher; the merging runs each time the stream emits.
 */
package com.privovio.productionline.template.model.usecase.pickstock

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.pickstock.PickStockMainDataRealtimeRepository
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.DtnoPickStockListUseCase
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import io.reactivex.Flowable
import kotlinx.coroutines.withContext

class GetPickStockDataUseCase(
    private val dtnoPickStockListUseCase: DtnoPickStockListUseCase,
    private val pickStockMainDataRealtimeRepository: PickStockMainDataRealtimeRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {
    /**
     * The suspend call only builds the base rows and the stream, and prices arrive later with each
     * Flowable emission as a new ArrayList.
     */
    suspend operator fun invoke(): Flowable<List<PickStockData>> {
        return withContext(dispatcherProvider.compute()) {
            val originalStrategyDataPacket = dtnoPickStockListUseCase.getOriginalStrategyDataPacket()
            //盤後資料
            val pickStockDataList = originalStrategyDataPacket.dtnoRowDataList.map {
                PickStockData(
                    stockNumber = it.stockNameData.stockNumber,
                    stockName = it.stockNameData.stockName,
                    afterMarketTitleList = it.titleList,
                    afterMarketDataList = it.dataList
                )
            }
            //盤中資料快照update
            val targetStockNumberList =
                originalStrategyDataPacket.stockNameDataList.map {
                    it.stockNumber
                }
            pickStockMainDataRealtimeRepository.getPickStockMainDataChannel(
                stockList = targetStockNumberList
            ).map { pickStockMainDataList ->
                ArrayList<PickStockData>().apply {
                    // Output order follows the snapshot list. A snapshot stock with no matching
                    // row is dropped, a row missing from a snapshot is absent from that emission,
                    // and when stock numbers repeat, only the first row matches.
                    pickStockMainDataList.forEach { mainData ->
                        pickStockDataList.firstOrNull { it.stockNumber == mainData.stockNumber }
                            ?.let {
                                // copy keeps the name, image path and after-market lists and
                                // replaces only the nine price fields.
                                this.add(
                                    it.copy(
                                        highestPrice = mainData.highestPrice,
                                        lowestPrice = mainData.lowestPrice,
                                        openPrice = mainData.openPrice,
                                        closePrice = mainData.closePrice,
                                        dealPrice = mainData.dealPrice,
                                        changePrice = mainData.changePrice,
                                        changeRate = mainData.changeRate,
                                        limitUpPrice = mainData.limitUpPrice,
                                        limitDownPrice = mainData.limitDownPrice
                                    )
                                )
                            }
                    }
                }
            }

        }
    }
}
