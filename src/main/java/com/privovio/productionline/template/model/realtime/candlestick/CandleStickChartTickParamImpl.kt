/*
 * Builds the subscription parameter for one stock. The websocket API gets the bare stock number,
 * the Multiple API gets a JSON body with the minute interval, and the stock number also serves as
 * the cache target.
 */
package com.privovio.productionline.template.model.realtime.candlestick

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * 商品代號帶入 RT api 的實作。
 *
 * @property stockNumber 商品代號
 * @property minuteInterval 幾分鐘 k
 */
class CandleStickChartTickParamImpl(
    val stockNumber: String,
    private val minuteInterval: Int = 1
) : IHistoryParam, KoinComponent {
    override fun getParam(api: Api): String {
        return when (api) {
            Api.WebSocket -> {
                stockNumber
            }
            // Serializes with the Gson instance resolved from Koin; stock "2330" with interval 1
            // gives {"Commodity":"2330","MinuteInterval":1}. Any other Api throws
            // IllegalArgumentException.
            Api.Multiple -> {
                val value = CandleStickChartTickValue(
                    commKey = stockNumber,
                    minuteInterval = minuteInterval
                )
                get<Gson>().toJson(value)
            }
            else -> {
                throw IllegalArgumentException("Cannot support $api param.")
            }
        }
    }

    override fun getTarget(): String {
        return stockNumber
    }
}
