/*
 * Part of the stand-in backend server (see StandInServer.kt): the DTNO tables (numbered after-market
 * tables of titled string rows) that the app reads besides the pick-stock strategy tables of the data
 * file. Each is computed from MarketData's candles, flows and fundamentals: per-stock history tables
 * (legal-person K-line, TAIEX history, main force, securities lending, K-line sub-information, base
 * information, quarters, dividends) and market-wide screens (title data, stock and ETF lists, P/E, KD
 * crosses, average-line trends). Dates are "yyyyMMdd", as the app parses them.
 */
package com.privovio.standin.server

import com.privovio.standin.server.MarketData.Companion.fmt
import com.privovio.standin.server.MarketData.Companion.round2
import com.privovio.standin.server.MarketData.DtnoTable
import com.privovio.standin.server.MarketData.Stock
import kotlin.math.max

/**
 * Maps a table number to its column titles and builds that table's rows as strings from one
 * MarketData: marketTable builds the market-wide screens and stockTable the per-stock history.
 * Each gives null for a number it does not build, and stockTable also gives null for a stock whose
 * kind or data does not fit the table. PER_STOCK holds the numbers that stockTable builds. The
 * helpers ma, stdDev and rsi give null until a full window of days exists, which opt and bias turn
 * into empty cells, and titleOf gives an empty list for an unknown number.
 */
internal object Dtno {
    const val LEGAL_PERSON_KLINE = 26642735L
    const val TAIEX_HISTORY = 13009918L
    const val MAIN_FORCE = 20240178L
    const val SECURITIES_LENDING = 20246279L
    const val KLINE_SUB_INFO = 23659135L
    const val BASE_INFO = 15444974L
    const val QUARTERS = 15444903L
    const val DIVIDENDS = 13316906L
    const val TITLE_DATA = 4210983L
    const val STOCK_LIST = 13771206L
    const val ETF_LIST = 13771205L
    const val LOW_PE = 16923297L
    const val HIGH_PE = 16926388L
    const val KD_GOLD = 16922902L
    const val KD_DEATH = 16926367L
    const val LONG_AVERAGE = 16923211L
    const val SHORT_AVERAGE = 16926375L

    private val TITLES = mapOf(
        LEGAL_PERSON_KLINE to listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "5MA", "20MA", "60MA", "外資買賣超", "投信買賣超",
            "自營商買賣超", "漲跌", "成交量", "保利加通道–頂部值(20)", "保利加通道–底部值(20)"),
        TAIEX_HISTORY to listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "成交金額(億)", "三大法人買賣超金額(千)", "日5MA", "日20MA", "日60MA", "漲跌"),
        MAIN_FORCE to listOf("日期", "1日主力買賣超", "買賣家數差", "5日主力買賣超(%)", "20日主力買賣超(%)", "收盤價"),
        SECURITIES_LENDING to listOf("日期", "收盤價", "資餘", "資增減", "券餘", "券增減", "券資比", "當沖成交量", "借券賣出餘額"),
        KLINE_SUB_INFO to listOf("日期", "成交量", "外資持股張數", "外資持股比率(%)", "外資買賣超", "投信庫存", "投信持股比率(%)", "投信買賣超",
            "自營商持股比率(%)", "自營商庫存", "自營商買賣超", "三大法人買賣超合計", "三大法人持股比率(%)", "三大法人持股合計", "自營商買賣超(避險)",
            "自營商買賣超(自行買賣)", "主力買賣超(張數)", "資餘", "資增減", "券餘", "券增減", "當沖成交量", "當沖比率", "K(9)", "D(9)", "RSI(5)",
            "RSI(10)", "DIF", "MACD", "DIF-MACD", "漲幅(%)", "券資比", "借券賣出餘額", "5日主力買賣超(%)", "20日主力買賣超(%)", "買賣家數差",
            "乖離率(20日)", "乖離率(60日)"),
        BASE_INFO to listOf("年度", "產業分類", "上市上櫃", "交易所公告股本(千)", "EPS(近4季)", "本益比", "淨值比", "殖利率"),
        QUARTERS to listOf("年季", "公告每股淨值(元)", "ROE", "ROA", "毛利率", "營利率", "淨利率", "稅後淨益累計(千)", "營業收入累計(千)"),
        DIVIDENDS to listOf("年度", "股利合計(元)"),
        TITLE_DATA to listOf("股票代號", "股票名稱", "日期", "股票名稱1", "產業指數代號", "上市上櫃"),
        STOCK_LIST to listOf("股票代號", "股票名稱", "上市上櫃"),
        ETF_LIST to listOf("股票代號", "股票名稱", "上市上櫃"),
        LOW_PE to listOf("股票代號", "股票名稱", "本益比(預估)"),
        HIGH_PE to listOf("股票代號", "股票名稱", "本益比(預估)"),
        KD_GOLD to listOf("股票代號", "股票名稱", "K值", "D值", "前二日K值", "前二日D值"),
        KD_DEATH to listOf("股票代號", "股票名稱", "K值", "D值", "前二日K值", "前二日D值"),
        LONG_AVERAGE to listOf("股票代號", "股票名稱", "收盤價", "60MA", "120MA"),
        SHORT_AVERAGE to listOf("股票代號", "股票名稱", "收盤價", "60MA", "120MA")
    )

    val PER_STOCK = setOf(LEGAL_PERSON_KLINE, TAIEX_HISTORY, MAIN_FORCE, SECURITIES_LENDING, KLINE_SUB_INFO, BASE_INFO, QUARTERS, DIVIDENDS)

    fun titleOf(number: Long): List<String> = TITLES[number].orEmpty()

    /** 上市上櫃 as the app reads it: 1 for the TSE, 2 for the OTC. */
    private fun market(s: Stock) = when (s.market) {
        "TSE" -> "1"
        "OTC" -> "2"
        else -> ""
    }

    /** Last close of the history (the session is not closed yet). */
    private fun close(s: Stock) = s.daily.last().close

    fun marketTable(m: MarketData, number: Long): DtnoTable? {
        val equities = m.stocks.filter { it.kind == "stock" || it.kind == "etf" }
        val rows: List<List<String>> = when (number) {
            TITLE_DATA -> m.stocks.map { listOf(it.code, it.name, m.sessionDate, it.name, it.industryIndex.orEmpty(), market(it)) }
            STOCK_LIST -> equities.filter { it.kind == "stock" }.map { listOf(it.code, it.name, market(it)) }
            ETF_LIST -> equities.filter { it.kind == "etf" }.map { listOf(it.code, it.name, market(it)) }
            LOW_PE, HIGH_PE -> {
                val pe = equities.filter { it.eps > 0 }.map { it to close(it) / it.eps }.sortedBy { it.second }
                val half = pe.size / 2
                (if (number == LOW_PE) pe.take(half) else pe.drop(half).reversed())
                    .map { (s, v) -> listOf(s.code, s.name, fmt(round2(v))) }
            }
            KD_GOLD, KD_DEATH -> equities.mapNotNull { s ->
                val kd = kd(s.daily.map { it.high }, s.daily.map { it.low }, s.daily.map { it.close })
                if (kd.size < 3) return@mapNotNull null
                val (k, d) = kd.last()
                val (k2, d2) = kd[kd.size - 3]
                val hit = if (number == KD_GOLD) k > d && k2 <= d2 else k < d && k2 >= d2
                if (hit) listOf(s.code, s.name, fmt(round2(k)), fmt(round2(d)), fmt(round2(k2)), fmt(round2(d2))) else null
            }
            LONG_AVERAGE, SHORT_AVERAGE -> equities.mapNotNull { s ->
                val closes = s.daily.map { it.close }
                val ma60 = ma(closes, 60).last() ?: return@mapNotNull null
                val ma120 = ma(closes, 120).last() ?: return@mapNotNull null
                val c = closes.last()
                val hit = if (number == LONG_AVERAGE) c > ma60 && ma60 > ma120 else c < ma60 && ma60 < ma120
                if (hit) listOf(s.code, s.name, fmt(c), fmt(round2(ma60)), fmt(round2(ma120))) else null
            }
            else -> return null
        }
        return DtnoTable(titleOf(number), rows)
    }

    /** A per-stock table, oldest row first; null when the stock has no such table. */
    fun stockTable(m: MarketData, number: Long, s: Stock): DtnoTable? {
        val days = s.daily
        val closes = days.map { it.close }
        val ma5 = ma(closes, 5)
        val ma20 = ma(closes, 20)
        val ma60 = ma(closes, 60)
        val change = closes.indices.map { i -> if (i == 0) 0.0 else round2(closes[i] - closes[i - 1]) }
        val main = s.flows.map { it.sum() }
        fun flow(i: Int, j: Int) = s.flows.getOrNull(i)?.getOrNull(j) ?: 0L
        fun mainRatio(i: Int, n: Int): String {
            val from = max(0, i - n + 1)
            val vol = (from..i).sumOf { days[it].volume }
            return if (vol == 0L) "0" else fmt(round2((from..i).sumOf { main.getOrElse(it) { 0L } } * 100.0 / vol))
        }
        fun houseDiff(i: Int) = -(main.getOrElse(i) { 0L } / 40)
        val rows: List<List<String>> = when (number) {
            LEGAL_PERSON_KLINE -> {
                if (s.kind != "stock" && s.kind != "etf") return null
                val sd = stdDev(closes, 20)
                days.indices.map { i ->
                    listOf(days[i].date, fmt(days[i].open), fmt(days[i].high), fmt(days[i].low), fmt(days[i].close),
                        opt(ma5[i]), opt(ma20[i]), opt(ma60[i]), flow(i, 0).toString(), flow(i, 1).toString(), flow(i, 2).toString(),
                        fmt(change[i]), days[i].volume.toString(),
                        ma20[i]?.let { fmt(round2(it + 2 * sd[i]!!)) }.orEmpty(), ma20[i]?.let { fmt(round2(it - 2 * sd[i]!!)) }.orEmpty())
                }
            }
            TAIEX_HISTORY -> {
                if (s.kind != "index") return null
                days.indices.map { i ->
                    listOf(days[i].date, fmt(days[i].open), fmt(days[i].high), fmt(days[i].low), fmt(days[i].close),
                        days[i].volume.toString(), (flow(i, 0) + flow(i, 1) + flow(i, 2)).toString(),
                        opt(ma5[i]), opt(ma20[i]), opt(ma60[i]), fmt(change[i]))
                }
            }
            MAIN_FORCE -> {
                if (s.flows.isEmpty() || s.kind == "index") return null
                days.indices.map { i ->
                    listOf(days[i].date, main[i].toString(), houseDiff(i).toString(), mainRatio(i, 5), mainRatio(i, 20), fmt(closes[i]))
                }
            }
            SECURITIES_LENDING -> {
                if (s.margin.isEmpty()) return null
                days.indices.map { i ->
                    val (marginBal, shortBal) = s.margin[i]
                    val prev = s.margin.getOrNull(i - 1) ?: s.margin[i]
                    listOf(days[i].date, fmt(closes[i]), marginBal.toString(), (marginBal - prev[0]).toString(), shortBal.toString(),
                        (shortBal - prev[1]).toString(), ratio(shortBal, marginBal), dayTrade(days[i].volume).toString(),
                        s.lending.getOrElse(i) { 0L }.toString())
                }
            }
            KLINE_SUB_INFO -> {
                if (s.kind != "stock" && s.kind != "etf") return null
                val lots = s.capital / 10
                val kd = kd(days.map { it.high }, days.map { it.low }, closes)
                val rsi5 = rsi(closes, 5)
                val rsi10 = rsi(closes, 10)
                val macd = macd(closes)
                // Holdings of each kind going back: today's ratio less the flows after that day.
                val held = (0..2).map { j ->
                    val now = (s.holdings.getOrElse(j) { 0.0 } / 100 * lots).toLong()
                    val out = LongArray(days.size)
                    var h = now
                    for (i in days.indices.reversed()) {
                        out[i] = max(0L, h)
                        h -= flow(i, j)
                    }
                    out
                }
                fun pct(v: Long) = if (lots == 0L) "0" else fmt(round2(v * 100.0 / lots))
                days.indices.map { i ->
                    val (marginBal, shortBal) = s.margin.getOrNull(i) ?: listOf(0L, 0L)
                    val prev = s.margin.getOrNull(i - 1) ?: listOf(marginBal, shortBal)
                    val hedge = flow(i, 2) * 3 / 5
                    val total3 = held[0][i] + held[1][i] + held[2][i]
                    listOf(days[i].date, days[i].volume.toString(), held[0][i].toString(), pct(held[0][i]), flow(i, 0).toString(),
                        held[1][i].toString(), pct(held[1][i]), flow(i, 1).toString(), pct(held[2][i]), held[2][i].toString(),
                        flow(i, 2).toString(), main[i].toString(), pct(total3), total3.toString(), hedge.toString(),
                        (flow(i, 2) - hedge).toString(), main[i].toString(), marginBal.toString(), (marginBal - prev[0]).toString(),
                        shortBal.toString(), (shortBal - prev[1]).toString(), dayTrade(days[i].volume).toString(),
                        fmt(round2(dayTrade(days[i].volume) * 100.0 / max(1L, days[i].volume))),
                        fmt(round2(kd[i].first)), fmt(round2(kd[i].second)), opt(rsi5[i]), opt(rsi10[i]),
                        fmt(round2(macd[i].first)), fmt(round2(macd[i].second)), fmt(round2(macd[i].first - macd[i].second)),
                        if (i == 0) "0" else fmt(round2(change[i] * 100 / closes[i - 1])), ratio(shortBal, marginBal),
                        s.lending.getOrElse(i) { 0L }.toString(), mainRatio(i, 5), mainRatio(i, 20), houseDiff(i).toString(),
                        bias(closes[i], ma20[i]), bias(closes[i], ma60[i]))
                }
            }
            BASE_INFO -> {
                if (s.kind != "stock") return null
                val c = close(s)
                val dividend = s.dividends.lastOrNull()?.getOrNull(1) ?: 0.0
                listOf(listOf(m.sessionDate.take(4), s.industry, market(s), s.capital.toString(), fmt(s.eps),
                    if (s.eps > 0) fmt(round2(c / s.eps)) else "", if (s.nav > 0) fmt(round2(c / s.nav)) else "",
                    fmt(round2(dividend * 100 / c))))
            }
            QUARTERS -> if (s.quarters.isEmpty()) return null else s.quarters
            DIVIDENDS -> if (s.dividends.isEmpty()) return null else s.dividends.map { listOf(it[0].toLong().toString(), fmt(it[1])) }
            else -> return null
        }
        return DtnoTable(titleOf(number), rows)
    }

    private fun opt(v: Double?): String = v?.let { fmt(round2(it)) }.orEmpty()

    private fun ratio(shortBal: Long, marginBal: Long) = if (marginBal == 0L) "0" else fmt(round2(shortBal * 100.0 / marginBal))

    private fun bias(close: Double, ma: Double?) = ma?.let { fmt(round2((close - it) / it * 100)) }.orEmpty()

    /** Day-trade volume: a fixed share of the day's volume. */
    private fun dayTrade(volume: Long) = volume * 23 / 100

    fun ma(values: List<Double>, n: Int): List<Double?> = values.indices.map { i ->
        if (i + 1 < n) null else values.subList(i + 1 - n, i + 1).average()
    }

    private fun stdDev(values: List<Double>, n: Int): List<Double?> = values.indices.map { i ->
        if (i + 1 < n) null else {
            val w = values.subList(i + 1 - n, i + 1)
            val avg = w.average()
            Math.sqrt(w.sumOf { (it - avg) * (it - avg) } / n)
        }
    }

    /** KD(9, 3, 3) per day, starting from 50. */
    fun kd(highs: List<Double>, lows: List<Double>, closes: List<Double>): List<Pair<Double, Double>> {
        var k = 50.0
        var d = 50.0
        return closes.indices.map { i ->
            val from = max(0, i - 8)
            val hi = highs.subList(from, i + 1).maxOrNull()!!
            val lo = lows.subList(from, i + 1).minOrNull()!!
            val rsv = if (hi == lo) 50.0 else (closes[i] - lo) / (hi - lo) * 100
            k = k * 2 / 3 + rsv / 3
            d = d * 2 / 3 + k / 3
            k to d
        }
    }

    private fun rsi(closes: List<Double>, n: Int): List<Double?> {
        var up = 0.0
        var down = 0.0
        return closes.indices.map { i ->
            if (i == 0) return@map null
            val diff = closes[i] - closes[i - 1]
            up = (up * (n - 1) + max(diff, 0.0)) / n
            down = (down * (n - 1) + max(-diff, 0.0)) / n
            if (i < n) null else if (up + down == 0.0) 50.0 else up / (up + down) * 100
        }
    }

    /** (DIF, MACD) with EMAs 12 and 26 and signal 9. */
    private fun macd(closes: List<Double>): List<Pair<Double, Double>> {
        var e12 = closes.first()
        var e26 = closes.first()
        var signal = 0.0
        return closes.map { c ->
            e12 += (c - e12) * 2 / 13
            e26 += (c - e26) * 2 / 27
            val dif = e12 - e26
            signal += (dif - signal) * 2 / 10
            dif to signal
        }
    }
}
