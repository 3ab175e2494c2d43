/*
 * Part of the stand-in backend server (see StandInServer.kt): the related-stock service that
 * discussblock's RelatedStockFetcher calls (POST /RelatedStockFetcher/api/RelatedStock/List with
 * {"StockId", "Count"}): the stocks and ETFs of the market data file whose daily returns move most
 * like the asked stock's, scored by the correlation of those returns (1 moves alike, -1 opposite).
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.HttpError
import com.privovio.standin.server.StandInServer
import kotlin.math.sqrt

/** Close-to-close returns of the daily candles (the last whole days). */
private fun StandInServer.dailyReturns(code: String): List<Double> =
    market.daily(code, withSession = false).map { it.close }.zipWithNext { a, b -> if (a == 0.0) 0.0 else (b - a) / a }

/** The Pearson correlation of two series over their common (latest) days; 0 when either is flat. */
private fun correlation(a: List<Double>, b: List<Double>): Double {
    val n = minOf(a.size, b.size)
    if (n < 2) return 0.0
    val x = a.takeLast(n)
    val y = b.takeLast(n)
    val mx = x.average()
    val my = y.average()
    val cov = x.indices.sumOf { (x[it] - mx) * (y[it] - my) }
    val vx = x.sumOf { (it - mx) * (it - mx) }
    val vy = y.sumOf { (it - my) * (it - my) }
    return if (vx == 0.0 || vy == 0.0) 0.0 else cov / sqrt(vx * vy)
}

fun StandInServer.relatedStockRoutes() {
    route("POST", "/RelatedStockFetcher/api/RelatedStock/List") { req ->
        req.requireMember()
        val stockId = req.field("StockId") ?: throw HttpError(400, "no StockId")
        val count = (req.field("Count")?.toIntOrNull() ?: 5).coerceIn(0, 50)
        val stock = market.stock(stockId)
        val related = if (stock == null) emptyList() else {
            val returns = dailyReturns(stockId)
            market.stocks
                .filter { it.code != stockId && (it.kind == "stock" || it.kind == "etf") }
                .map { it to correlation(returns, dailyReturns(it.code)) }
                .sortedByDescending { it.second }
                .take(count)
        }
        req.reply(mapOf("relatedStocks" to related.map { (s, score) ->
            mapOf("stockId" to s.code, "stockName" to s.name, "score" to score)
        }))
    }
}
