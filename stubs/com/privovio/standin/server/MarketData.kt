/*
 * Part of the stand-in backend server (see StandInServer.kt): the market data it serves, read from the
 * data file it ships (market-data.json beside this file: a few Taiwan stocks, TAIEX "TWA00" and the
 * near-month futures "TXF1", with daily candles, one session of minute ticks, order-book depth,
 * institutional flows, fundamentals, the pick-stock strategy tables and news; and the community pieces
 * its authors published: channel articles, notes, videos and lives). The file has no dates:
 * the session is dated on the last weekday up to the day the server starts, and the daily candles on
 * the weekdays before it. A market clock (minute of the session) says how much of the session has
 * traded; every answer is computed from the file by query.
 */
package com.privovio.standin.server

import com.google.gson.Gson
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToLong

class MarketData private constructor(file: DataFile, sessionDay: Calendar) {

    class Candle(val date: String, val time: Long, val open: Double, val high: Double, val low: Double, val close: Double, val volume: Long)

    class Tick(val minute: Int, val time: Long, val price: Double, val volume: Long)

    class Stock(
        val code: String,
        val name: String,
        /** "TSE", "OTC" or "TAIFEX". */
        val market: String,
        /** "stock", "etf", "index" or "futures". */
        val kind: String,
        val industry: String,
        val industryIndex: String?,
        /** Shares per lot (1 for an index or futures). */
        val unit: Int,
        val eps: Double,
        /** Capital in thousands of NTD. */
        val capital: Long,
        val nav: Double,
        val dividends: List<List<Double>>,
        val quarters: List<List<String>>,
        /** Net buy per day of foreign investors, investment trusts and dealers (lots; thousands of NTD for the index). */
        val flows: List<List<Long>>,
        /** Holding ratios (%) now: foreign, trust, dealer. */
        val holdings: List<Double>,
        /** Margin and short balances per day (lots). */
        val margin: List<List<Long>>,
        /** Securities-lending short-sale balance per day (lots). */
        val lending: List<Long>,
        val daily: List<Candle>,
        val ticks: List<Tick>,
        /** Volumes at the five best bids and asks. */
        val depth: List<List<Long>>
    ) {
        val refPrice: Double get() = daily.last().close
        val limitUp: Double get() = if (kind == "index") 0.0 else roundToTick(refPrice * 1.1, down = true)
        val limitDown: Double get() = if (kind == "index") 0.0 else roundToTick(refPrice * 0.9, down = false)
    }

    /** A stock's state at a minute of the session. */
    class Quote(
        val stock: Stock,
        /** Serial number of the last tick (minute + 1); 0 before the open. */
        val serial: Long,
        val time: Long,
        val open: Double,
        val high: Double,
        val low: Double,
        val price: Double,
        /** Volume of the last tick. */
        val volume: Long,
        val totalVolume: Long,
        /** Value of the last tick and of the session so far (NTD; the index's ticks count hundred millions). */
        val amount: Long,
        val totalAmount: Long,
        /** 1 when the last tick traded at the bid (inner), 2 at the ask (outer). */
        val transactionType: Int,
        val innerVolume: Long,
        val outerVolume: Long
    ) {
        val refPrice: Double get() = stock.refPrice
        val change: Double get() = round2(price - refPrice)
        val changeRate: Double get() = if (refPrice == 0.0) 0.0 else round2((price - refPrice) / refPrice * 100)
    }

    class DtnoTable(val title: List<String>, val data: List<List<String>>)

    val stocks: List<Stock>
    private val byCode: Map<String, Stock>
    private val strategies: Map<String, StrategyTable>
    val news: List<News>

    /** The data file's authors (id to name); they are no members and never sign in. */
    val authors: Map<Long, String>

    /** What the data file's authors published, as the server keeps such pieces (see State's Article). */
    val published: List<Published>

    /**
     * A channel article, note, video or live: [kind] and [board] as State's Article has them, [price] its
     * bonus, [time] its creation (a live's start); links starting with '/' are paths on the server.
     */
    class Published(val id: Long, val author: Long, val kind: String, val board: String, val title: String?, val text: String,
                    val images: List<String>, val video: String?, val tags: List<String>, val price: Int, val time: Long)

    /** Start of the session (09:00 Taiwan time) in ms. */
    val sessionStart: Long
    val sessionDate: String

    /** The last minute of the session that has traded (0 = 09:00, [lastMinute] = 13:30). */
    @Volatile
    var minute: Int = 0
        set(value) {
            field = value.coerceIn(0, lastMinute)
        }

    val lastMinute: Int

    class News(val id: Long, val codes: List<String>, val title: String, val summary: String, val source: String, val time: Long)

    init {
        sessionStart = sessionDay.timeInMillis
        sessionDate = dateString(sessionDay)
        val days = ArrayList<Calendar>()
        val day = sessionDay.clone() as Calendar
        val longest = file.stocks.maxOf { it.daily.size }
        while (days.size < longest) {
            day.add(Calendar.DAY_OF_MONTH, -1)
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                days.add(day.clone() as Calendar)
            }
        }
        days.reverse()
        stocks = file.stocks.map { f ->
            val dayOffset = days.size - f.daily.size
            Stock(
                code = f.code, name = f.name, market = f.market, kind = f.kind, industry = f.industry,
                industryIndex = f.industryIndex, unit = f.unit ?: 1, eps = f.eps ?: 0.0, capital = f.capital ?: 0L,
                nav = f.nav ?: 0.0, dividends = f.dividends.orEmpty(), quarters = f.quarters.orEmpty(),
                flows = f.flows.orEmpty(), holdings = f.holdings.orEmpty(), margin = f.margin.orEmpty(),
                lending = f.lending.orEmpty(),
                daily = f.daily.mapIndexed { i, c ->
                    val d = days[i + dayOffset]
                    Candle(dateString(d), d.timeInMillis + CLOSE_MINUTE * MINUTE, c[0], c[1], c[2], c[3], c[4].toLong())
                },
                ticks = f.ticks.map { t -> Tick(t[0].toInt(), sessionStart + t[0].toLong() * MINUTE, t[1], t[2].toLong()) },
                depth = f.depth.orEmpty()
            )
        }
        byCode = stocks.associateBy { it.code }
        strategies = file.strategies
        news = file.news.map { News(it.id, it.codes, it.title, it.summary, it.source, System.currentTimeMillis() - it.minutesAgo * MINUTE) }
            .sortedByDescending { it.time }
        authors = file.community?.authors.orEmpty().associate { it.id to it.name }
        published = file.community?.articles.orEmpty().map {
            Published(it.id, it.author ?: 0L, it.kind, it.board, it.title, it.text.orEmpty(), it.images.orEmpty(), it.video,
                it.tags.orEmpty(), it.price ?: 0, System.currentTimeMillis() - it.minutesAgo * MINUTE)
        }
        lastMinute = stocks.maxOf { s -> s.ticks.maxOfOrNull { it.minute } ?: 0 }
        minute = lastMinute
    }

    fun stock(code: String): Stock? = byCode[code]

    /** Stocks whose code starts with [keyword] or whose name holds it. */
    fun search(keyword: String): List<Stock> {
        val k = keyword.trim()
        if (k.isEmpty()) return emptyList()
        return stocks.filter { it.code.startsWith(k, ignoreCase = true) || it.name.contains(k, ignoreCase = true) }
    }

    /** Ticks of the session up to [upTo] (the market clock by default). */
    fun ticks(code: String, upTo: Int = minute): List<Tick> = stock(code)?.ticks?.filter { it.minute <= upTo }.orEmpty()

    /** The quote at [at] (the market clock by default); before the first tick, the reference price. */
    fun quote(code: String, at: Int = minute): Quote? {
        val stock = stock(code) ?: return null
        val ticks = stock.ticks.filter { it.minute <= at }
        if (ticks.isEmpty()) {
            val ref = stock.refPrice
            return Quote(stock, 0, sessionStart, ref, ref, ref, ref, 0, 0, 0, 0, 0, 0, 0)
        }
        var inner = 0L
        var outer = 0L
        var lastType = 2
        var prev = stock.refPrice
        var totalAmount = 0L
        for (t in ticks) {
            lastType = if (t.price < prev) 1 else 2
            if (lastType == 1) inner += t.volume else outer += t.volume
            totalAmount += tickAmount(stock, t)
            prev = t.price
        }
        val last = ticks.last()
        return Quote(
            stock = stock, serial = last.minute + 1L, time = last.time, open = ticks.first().price,
            high = ticks.maxOf { it.price }, low = ticks.minOf { it.price }, price = last.price,
            volume = last.volume, totalVolume = ticks.sumOf { it.volume }, amount = tickAmount(stock, last),
            totalAmount = totalAmount, transactionType = lastType, innerVolume = inner, outerVolume = outer
        )
    }

    /** The five best bids and asks around the price at [at]: (price, volume) pairs, best first. */
    fun orderBook(code: String, at: Int = minute): Pair<List<Pair<Double, Long>>, List<Pair<Double, Long>>>? {
        val stock = stock(code) ?: return null
        val quote = quote(code, at) ?: return null
        if (stock.depth.size < 2) return null
        val shift = at % 7
        val bids = (0 until 5).map { i -> stepPrice(quote.price, -(i + if (quote.transactionType == 1) 0 else 1)) to stock.depth[0][(i + shift) % 5] }
        val asks = (0 until 5).map { i -> stepPrice(quote.price, i + if (quote.transactionType == 1) 1 else 0) to stock.depth[1][(i + shift) % 5] }
        return bids to asks
    }

    /** Daily candles, oldest first, with the session so far as the last one when [withSession]. */
    fun daily(code: String, withSession: Boolean = true): List<Candle> {
        val stock = stock(code) ?: return emptyList()
        val quote = quote(code) ?: return stock.daily
        if (!withSession || quote.serial == 0L) return stock.daily
        return stock.daily + Candle(sessionDate, quote.time, quote.open, quote.high, quote.low, quote.price, quote.totalVolume)
    }

    /** Candles of [interval] minutes over the session so far, oldest first. */
    fun minuteCandles(code: String, interval: Int, upTo: Int = minute): List<Candle> =
        ticks(code, upTo).groupBy { it.minute / max(1, interval) }.values.map { g ->
            Candle(sessionDate, g.last().time, g.first().price, g.maxOf { it.price }, g.minOf { it.price }, g.last().price, g.sumOf { it.volume })
        }

    /** News of [code] (all when null), newest first. */
    fun newsOf(code: String?): List<News> = if (code == null) news else news.filter { code in it.codes }

    /**
     * A DTNO table by number, for the query string [params] ("AssignID=2330;DTRange=250;DTOrder=1;…"):
     * AssignID picks the stock of a per-stock table, DTRange keeps the last N rows, DTOrder=1 puts the
     * oldest first (else the newest first). Null for a number the server has no table for.
     */
    fun dtno(number: Long, params: String): DtnoTable? {
        val p = params.split(';').mapNotNull { kv ->
            val i = kv.indexOf('=')
            if (i <= 0) null else kv.substring(0, i).trim() to kv.substring(i + 1).trim()
        }.toMap()
        strategies[number.toString()]?.let { return DtnoTable(it.title, it.data) }
        val marketWide = Dtno.marketTable(this, number)
        if (marketWide != null) return marketWide
        val stock = p["AssignID"]?.let { stock(it) } ?: return if (number in Dtno.PER_STOCK) DtnoTable(Dtno.titleOf(number), emptyList()) else null
        val table = Dtno.stockTable(this, number, stock) ?: return null
        var rows = table.data
        p["DTRange"]?.toIntOrNull()?.let { rows = rows.takeLast(it) }
        if (p["DTOrder"] != "1") rows = rows.reversed()
        return DtnoTable(table.title, rows)
    }

    private class DataFile(
        val stocks: List<StockFile>,
        val strategies: Map<String, StrategyTable>,
        val news: List<NewsFile>,
        val community: CommunityFile?
    )

    private class StockFile(
        val code: String, val name: String, val market: String, val kind: String, val industry: String,
        val industryIndex: String?, val unit: Int?, val eps: Double?, val capital: Long?, val nav: Double?,
        val dividends: List<List<Double>>?, val quarters: List<List<String>>?, val flows: List<List<Long>>?,
        val holdings: List<Double>?, val margin: List<List<Long>>?, val lending: List<Long>?,
        val daily: List<List<Double>>, val ticks: List<List<Double>>, val depth: List<List<Long>>?
    )

    private class StrategyTable(val name: String, val title: List<String>, val data: List<List<String>>)

    private class NewsFile(val id: Long, val codes: List<String>, val title: String, val summary: String, val source: String, val minutesAgo: Long)

    private class CommunityFile(val authors: List<AuthorFile>?, val articles: List<PublishedFile>?)

    private class AuthorFile(val id: Long, val name: String)

    private class PublishedFile(
        val id: Long, val author: Long?, val kind: String, val board: String, val title: String?, val text: String?,
        val images: List<String>?, val video: String?, val tags: List<String>?, val price: Int?, val minutesAgo: Long
    )

    companion object {
        const val MINUTE = 60_000L
        const val CLOSE_MINUTE = 270
        val TAIPEI: TimeZone = TimeZone.getTimeZone("Asia/Taipei")

        /** Reads the data file; the session is the last weekday up to [now], 09:00 Taiwan time. */
        fun load(now: Long = System.currentTimeMillis()): MarketData {
            val stream = MarketData::class.java.getResourceAsStream("market-data.json")
                ?: throw IllegalStateException("market-data.json is not on the class path")
            val file = stream.reader(Charsets.UTF_8).use { Gson().fromJson(it, DataFile::class.java) }
            val day = Calendar.getInstance(TAIPEI).apply {
                timeInMillis = now
                while (get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    add(Calendar.DAY_OF_MONTH, -1)
                }
                set(Calendar.HOUR_OF_DAY, 9)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return MarketData(file, day)
        }

        fun dateString(c: Calendar): String =
            "%04d%02d%02d".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))

        fun round2(v: Double): Double = Math.round(v * 100) / 100.0

        /** Taiwan stock tick size at price [p]. */
        fun tickSize(p: Double): Double = when {
            p < 10 -> 0.01
            p < 50 -> 0.05
            p < 100 -> 0.1
            p < 500 -> 0.5
            p < 1000 -> 1.0
            else -> 5.0
        }

        fun roundToTick(p: Double, down: Boolean): Double {
            val t = tickSize(p)
            val n = p / t
            return round2((if (down) Math.floor(n + 1e-9) else Math.ceil(n - 1e-9)) * t)
        }

        /** [p] moved [steps] ticks (negative: down). */
        fun stepPrice(p: Double, steps: Int): Double {
            var v = p
            repeat(abs(steps)) { v = round2(if (steps > 0) v + tickSize(v) else v - tickSize(v - 1e-9)) }
            return max(v, 0.01)
        }

        private const val HUNDRED_MILLION = 100_000_000L

        private fun tickAmount(stock: Stock, t: Tick): Long =
            if (stock.kind == "index") t.volume * HUNDRED_MILLION else (t.price * t.volume * stock.unit).roundToLong()

        internal fun fmt(v: Double): String = if (v == Math.floor(v) && abs(v) < 1e15) v.toLong().toString() else round2(v).toString()
    }
}
