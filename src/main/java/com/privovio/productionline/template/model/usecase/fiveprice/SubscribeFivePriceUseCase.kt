/*
 * Turns a per-stock real-time stream of five-level quotes from the repository into display
 * objects, one output for each upstream item. Callers call the use case like a function with a
 * stock number and subscribe to the returned Flowable. The only state held is the injected
 * repository.
 */
package com.privovio.productionline.template.model.usecase.fiveprice

import com.privovio.productionline.template.model.repository.fiveprice.FivePriceRealTimeRepository
import com.privovio.productionline.template.view.stockinfo.trend.FivePriceShowData
import io.reactivex.Flowable

class SubscribeFivePriceUseCase(
    private val fivePriceRealTimeRepository: FivePriceRealTimeRepository
) {
    /**
     * As an operator, this lets callers write useCase(stockNumber) instead of naming a method.
     */
    operator fun invoke(stockNumber: String): Flowable<FivePriceShowData> {
        // Errors and completion from the repository stream pass through map unchanged. An
        // exception thrown inside the mapping lambda ends the stream with that error.
        return fivePriceRealTimeRepository.getFivePriceDataChannel(stockNumber)
            .map {
                // Copies field by field, renaming referencePrice to refPrice, so each buy and sell
                // level keeps its own price and count.
                FivePriceShowData(
                    stockNumber = it.stockNumber,
                    refPrice = it.referencePrice,
                    firstBuyPrice = it.firstBuyPrice,
                    secondBuyPrice = it.secondBuyPrice,
                    thirdBuyPrice = it.thirdBuyPrice,
                    fourthBuyPrice = it.fourthBuyPrice,
                    fifthBuyPrice = it.fifthBuyPrice,
                    firstBuyCount = it.firstBuyCount,
                    secondBuyCount = it.secondBuyCount,
                    thirdBuyCount = it.thirdBuyCount,
                    fourthBuyCount = it.fourthBuyCount,
                    fifthBuyCount = it.fifthBuyCount,
                    firstSellPrice = it.firstSellPrice,
                    secondSellPrice = it.secondSellPrice,
                    thirdSellPrice = it.thirdSellPrice,
                    fourthSellPrice = it.fourthSellPrice,
                    fifthSellPrice = it.fifthSellPrice,
                    firstSellCount = it.firstSellCount,
                    secondSellCount = it.secondSellCount,
                    thirdSellCount = it.thirdSellCount,
                    fourthSellCount = it.fourthSellCount,
                    fifthSellCount = it.fifthSellCount
                )
            }
    }
}
