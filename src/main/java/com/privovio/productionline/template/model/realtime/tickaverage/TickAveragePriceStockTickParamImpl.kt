/*
 * Supplies the stock number as both the request parameter and the target for average-price tick
 * history. getParam answers only for the WebSocket and Multiple APIs and throws
 * IllegalArgumentException for any other API. getTarget returns the stock number every time, so it
 * never returns null despite its nullable type.
 */
package com.privovio.productionline.template.model.realtime.tickaverage

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import org.koin.core.KoinComponent

/**
 * 逐筆成交資訊需要的參數.
 *
 * @property stockNumber 股票代號
 */
class TickAveragePriceStockTickParamImpl(
    val stockNumber: String
) : IHistoryParam, KoinComponent {
    override fun getParam(api: Api): String {
        return when (api) {
            Api.WebSocket, Api.Multiple -> {
                stockNumber
            }

            else -> {
                throw IllegalArgumentException("Cannot support $api param.")
            }
        }
    }

    override fun getTarget(): String? {
        return stockNumber
    }
}
