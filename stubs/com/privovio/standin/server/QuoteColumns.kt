/*
 * Part of the stand-in backend server (see StandInServer.kt): the cells of a realtime or history row,
 * by the column names the app's channels ask for (ISubscribeChannel_*_Impl, the Recover column lists
 * of RealtimeManager_Impl), computed from MarketData at a minute of the session. Times are epoch ms.
 * A column the server doesn't know is an empty cell, which the app's parsers read as missing.
 */
package com.privovio.standin.server

import com.privovio.standin.server.MarketData.Companion.fmt
import com.privovio.standin.server.MarketData.Companion.round2

object QuoteColumns {

    private val LEVELS = listOf("第一", "第二", "第三", "第四", "第五")

    /** The row of [code] at [minute], one cell per column of [columns]. */
    fun row(market: MarketData, code: String, columns: List<String>, minute: Int = market.minute): List<String> {
        val quote = market.quote(code, minute) ?: return columns.map { "" }
        val book by lazy { market.orderBook(code, minute) }
        return columns.map { column -> cell(quote, column, minute) ?: bookCell(book, column) ?: "" }
    }

    /** One row per tick of [code] up to [minute] (the session so far), oldest first. */
    fun tickRows(market: MarketData, code: String, columns: List<String>, minute: Int = market.minute): List<List<String>> =
        market.ticks(code, minute).map { t -> row(market, code, columns, t.minute) }

    private fun cell(q: MarketData.Quote, column: String, minute: Int): String? = when (column) {
        "交易時間", "揭示時間", "時間" -> q.time.toString()
        "傳輸序號" -> q.serial.toString()
        "索引" -> minute.toString()
        "內外盤旗標" -> q.transactionType.toString()
        "內盤總量" -> q.innerVolume.toString()
        "外盤總量" -> q.outerVolume.toString()
        "即時成交價", "收盤價" -> fmt(q.price)
        "即時成交量", "區間成交總量" -> q.volume.toString()
        "累計成交量", "累積成交總量" -> q.totalVolume.toString()
        "成交金額" -> q.amount.toString()
        "累計成交總額" -> q.totalAmount.toString()
        "開盤價" -> fmt(q.open)
        "最高價" -> fmt(q.high)
        "最低價" -> fmt(q.low)
        "漲跌" -> fmt(q.change)
        "漲跌幅" -> fmt(q.changeRate)
        "均價" -> if (q.totalVolume == 0L) fmt(q.price) else fmt(round2(q.totalAmount.toDouble() / q.totalVolume / q.stock.unit))
        "標的" -> q.stock.code
        "商品名稱" -> q.stock.name
        "參考價" -> fmt(q.refPrice)
        "漲停價" -> fmt(q.stock.limitUp)
        "跌停價" -> fmt(q.stock.limitDown)
        "交易單位" -> q.stock.unit.toString()
        "委託價格狀態 (複合式數值)" -> "0"
        else -> null
    }

    private fun bookCell(book: Pair<List<Pair<Double, Long>>, List<Pair<Double, Long>>>?, column: String): String? {
        if (book == null) return null
        val level = LEVELS.indexOfFirst { column.startsWith(it) }
        if (level < 0) return null
        val rest = column.substring(2)
        val side = when {
            rest.startsWith("買進") -> book.first
            rest.startsWith("賣出") -> book.second
            else -> return null
        }
        val (price, volume) = side.getOrNull(level) ?: return null
        return if (rest.endsWith("價")) fmt(price) else if (rest.endsWith("量")) volume.toString() else null
    }
}
