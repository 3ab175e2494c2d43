// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.realtimeaftermarket.service.api.newtick

/**
 * The market index ticks since the asked index; [statusCode] is the index to ask next
 * (-1: not ready, ask again later). Times are in seconds.
 */
data class MarketNewTickResponse(
    val statusCode: Int? = null,
    val tickInfoSet: List<MarketTickInfo>? = null
)

data class MarketTickInfo(
    val commonKey: String? = null,
    val statusCode: Int? = null,
    val upQty: Int? = null,
    val ceilQty: Int? = null,
    val downQty: Int? = null,
    val floorQty: Int? = null,
    val openPrice: Double? = null,
    val highPrice: Double? = null,
    val lowPrice: Double? = null,
    val salePrice: Double? = null,
    val refPrice: Double? = null,
    val singleTurnover: Long? = null,
    val totalVolume: Long? = null,
    val quoteChange: Double? = null,
    val tickTime: Long? = null,
    val chartData: List<IndexChartData>? = null
)

data class IndexChartData(
    val closePrice: Double? = null,
    val volume: Long? = null,
    val time: Long? = null
)

/** An international (futures) quote since the asked index; [statusCode] as for the market ticks. */
data class InternationalNewTickResponse(
    val isSuccess: Boolean? = null,
    val statusCode: Int? = null,
    val commKey: String? = null,
    val salePr: Double? = null,
    val prevClose: Double? = null,
    val quoteChange: Double? = null,
    val marketTime: Long? = null,
    val chartData: List<FuturesChartData>? = null
)

data class FuturesChartData(
    val closePrice: Double? = null,
    val volumn: Long? = null,
    val time: Long? = null
)
