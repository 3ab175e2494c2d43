/*
 * Part of the stand-in backend server (see StandInServer.kt): the mobileocean service that backend2's
 * MobileOceanService calls (/api/mobileocean/...).
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.StandInServer

fun StandInServer.mobileOceanRoutes() {
    // Popular stocks: the stocks and ETFs of the market data file by traded value in their latest
    // session (the one going on, or the last whole day), most traded first; of one market when
    // marketType (2 listed, 3 OTC) is given. The list is valid for a minute.
    route("POST", "/api/mobileocean/stocks/popular") { req ->
        val take = req.field("take")?.toIntOrNull() ?: 20
        val skip = req.field("skip")?.toIntOrNull() ?: 0
        val marketType = req.field("marketType")?.toIntOrNull()
        val ranked = market.stocks
            .filter { stock ->
                val code = stock.marketCode() ?: return@filter false
                stock.kind != "index" && (marketType == null || code.first == marketType)
            }
            .sortedByDescending { stock -> market.daily(stock.code).last().let { it.close * it.volume } }
        val stocks = ranked.withIndex().drop(skip).take(take).map { (index, stock) ->
            mapOf("key" to stock.code, "name" to stock.name, "ranking" to index + 1)
        }
        req.reply(mapOf("stocks" to stocks, "updatedInSeconds" to 60))
    }
}
