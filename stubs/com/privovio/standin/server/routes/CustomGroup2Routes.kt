/*
 * Part of the stand-in backend server (see StandInServer.kt): the stock search that backend2's
 * CustomGroup2Service calls (/api/customgroup2/...), answered from the market data file. A stock
 * matches when its code starts with the key or its name holds it, and its market and kind are among
 * those asked for. The file names stocks in Chinese only, so every language gets that name.
 */
package com.privovio.standin.server.routes

import com.google.gson.JsonObject
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.MarketData
import com.privovio.standin.server.StandInServer

fun StandInServer.customGroup2Routes() {
    route("POST", "/api/customgroup2/stocks/search") { req ->
        val key = req.field("key") ?: throw HttpError(400, "missing key")
        // market code to the sub-type codes asked for (empty: every kind)
        val wanted = (req.json as? JsonObject)?.getAsJsonArray("marketTypes")?.associate { element ->
            val o = element.asJsonObject
            o.get("marketType").asInt to (o.getAsJsonArray("subTypes")?.map { it.asInt }?.toSet() ?: emptySet())
        } ?: emptyMap()
        val found = market.search(key).mapNotNull { stock ->
            val (marketType, subType) = stock.marketCode() ?: return@mapNotNull null
            val subTypes = wanted[marketType] ?: return@mapNotNull null
            if (subTypes.isNotEmpty() && subType !in subTypes) return@mapNotNull null
            mapOf(
                "id" to stock.code,
                "name" to stock.name,
                "marketType" to mapOf("marketType" to marketType, "subTypes" to listOf(subType))
            )
        }
        req.reply(found)
    }
}

/**
 * The stock's market and sub-type codes as backend2's MarketType numbers them: listed (2) and OTC (3)
 * stocks (90) and ETFs (160), and the Taiwan index as an international index (70, Taiwan 158).
 * Futures have none.
 */
internal fun MarketData.Stock.marketCode(): Pair<Int, Int>? {
    val marketType = when {
        kind == "index" -> return 70 to 158
        market == "TSE" -> 2
        market == "OTC" -> 3
        else -> return null
    }
    return when (kind) {
        "stock" -> marketType to 90
        "etf" -> marketType to 160
        else -> null
    }
}
