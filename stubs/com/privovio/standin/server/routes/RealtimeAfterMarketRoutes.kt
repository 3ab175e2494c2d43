/*
 * Part of the stand-in backend server (see StandInServer.kt): the after-market data service that
 * backend2's RealTimeAfterMarketService calls (`/api/realtimeaftermarket/...`): the numbered DTNO tables
 * (computed by MarketData.dtno from the data file), the product list of an area, and the polled index
 * and futures ticks of the session so far (by the market clock).
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.HttpError
import com.privovio.standin.server.MarketData
import com.privovio.standin.server.StandInServer
import java.util.concurrent.TimeUnit

/** Area of the listed market's products (stocks and ETFs of the TSE). */
private const val LISTED_AREA = 9

fun StandInServer.realtimeAfterMarketRoutes() {
    route("GET", "/api/realtimeaftermarket/dtno") { req ->
        val number = req.queryLong("dtNo") ?: throw HttpError(400, "missing dtNo")
        val table = market.dtno(number, req.query("mPara").orEmpty()) ?: throw HttpError(404, "no table $number")
        req.reply(mapOf("title" to table.title, "data" to table.data))
    }

    route("GET", "/api/realtimeaftermarket/commlist") { req ->
        val areas = req.query("areaIds").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
        req.reply(mapOf("products" to areas.map { area ->
            val stocks = if (area == LISTED_AREA) market.stocks.filter { it.market == "TSE" && (it.kind == "stock" || it.kind == "etf") } else emptyList()
            mapOf("areaId" to area, "productInfos" to stocks.map { mapOf("commKey" to it.code, "name" to it.name) })
        }))
    }

    // Ticks after serial [index] of the index; statusCode is the serial to ask with next (-1 before the open).
    // totalVolume is the session's traded value in NTD (the app shows it in hundred millions); the
    // ticks' volumes count hundred millions.
    route("GET", "/api/realtimeaftermarket/tick/market") { req ->
        val key = req.query("commKey").orEmpty()
        val index = req.queryLong("index") ?: 0L
        val quote = market.quote(key)?.takeIf { it.stock.kind == "index" } ?: throw HttpError(404, "no index $key")
        val equities = market.stocks.filter { it.kind == "stock" || it.kind == "etf" }.mapNotNull { market.quote(it.code) }
        val status = if (quote.serial == 0L) -1 else quote.serial.toInt()
        req.reply(mapOf("statusCode" to status, "tickInfoSet" to listOf(mapOf(
            "commonKey" to key,
            "statusCode" to status,
            "upQty" to equities.count { it.change > 0 && it.price < it.stock.limitUp },
            "ceilQty" to equities.count { it.change > 0 && it.price >= it.stock.limitUp },
            "downQty" to equities.count { it.change < 0 && it.price > it.stock.limitDown },
            "floorQty" to equities.count { it.change < 0 && it.price <= it.stock.limitDown },
            "openPrice" to quote.open, "highPrice" to quote.high, "lowPrice" to quote.low, "salePrice" to quote.price,
            "refPrice" to quote.refPrice, "singleTurnover" to quote.volume, "totalVolume" to quote.totalAmount,
            "quoteChange" to quote.changeRate, "tickTime" to TimeUnit.MILLISECONDS.toSeconds(quote.time),
            "chartData" to newTicks(market, key, index).map {
                mapOf("closePrice" to it.price, "volume" to it.volume, "time" to TimeUnit.MILLISECONDS.toSeconds(it.time))
            }
        ))))
    }

    route("GET", "/api/realtimeaftermarket/tick/international") { req ->
        val key = req.query("commKey").orEmpty()
        val index = req.queryLong("index") ?: 0L
        val quote = market.quote(key)?.takeIf { it.stock.kind == "futures" }
            ?: return@route req.reply(mapOf("isSuccess" to false, "statusCode" to -1, "commKey" to key))
        req.reply(mapOf(
            "isSuccess" to true,
            "statusCode" to if (quote.serial == 0L) -1 else quote.serial.toInt(),
            "commKey" to key, "salePr" to quote.price, "prevClose" to quote.refPrice, "quoteChange" to quote.changeRate,
            "marketTime" to TimeUnit.MILLISECONDS.toSeconds(quote.time),
            "chartData" to newTicks(market, key, index).map {
                mapOf("closePrice" to it.price, "volumn" to it.volume, "time" to TimeUnit.MILLISECONDS.toSeconds(it.time))
            }
        ))
    }
}

/** Ticks traded so far whose serial (minute + 1) is after [index]. */
private fun newTicks(market: MarketData, code: String, index: Long): List<MarketData.Tick> =
    market.ticks(code).filter { it.minute + 1L > index }
