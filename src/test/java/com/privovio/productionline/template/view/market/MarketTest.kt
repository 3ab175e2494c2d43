/*
 * Drives the market screen under Robolectric against the in-process server of a
 * ChartScreensTestApp. The first test signs in, opens the screen from the marquee, and compares
 * each tab's shown texts with strings it formats itself from the server's quotes and daily bars,
 * so a change of decimals or units on screen has to be made here as well. The other two tests
 * build view models directly with hand-written repositories, to check what happens when a realtime
 * channel errors and when the history fetch fails. Every test shares `app`, which tearDown closes.
 */
package com.privovio.productionline.template.view.market

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.repository.market.FuturesCalculationMarqueeRealtimeData
import com.privovio.productionline.template.model.repository.market.FuturesCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.IndexCalculationMarqueeRealtimeData
import com.privovio.productionline.template.model.repository.market.IndexCalculationRealtimeData
import com.privovio.productionline.template.model.repository.market.MarketRealtimeRepository
import com.privovio.productionline.template.model.repository.taiexhistory.TaiexHistoryRepository
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity
import com.privovio.productionline.template.view.market.kline.KLineViewModel
import com.privovio.productionline.template.view.market.realtimeinfo.MarketRealTimeInfoViewModel
import com.privovio.productionline.template.view.customview.ChartScreensTestApp
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.customview.tap
import com.privovio.productionline.template.view.customview.waitUntil
import io.reactivex.Flowable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

/**
 * The market screen as a user reaches it: the TAIEX marquee on the main screen opens it, and its
 * tabs show the server's index: the trend (index and near-month futures quotes), the K-line (the
 * session's candle), the fund flow with the realtime quotes, and the index's discussion board.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class MarketTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own app and server
     * state, and tearDown releases them.
     */
    private val app = ChartScreensTestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theMarqueeOpensTheMarketWhoseTabsShowTheServersIndex() {
        // The article is seeded on the TWA00 board under the server's lock before the app starts,
        // so the discussion tab has a known post to look for.
        val article = synchronized(app.server.lock) {
            val author = app.server.state.addMember(cellphone = "0911000021", password = "pw", nickname = "Analyst")
            app.server.state.addArticle(author.id, "TWA00", "article", null, "加權指數站上季線")
        }
        val main = app.startAndSignIn()
        // The tap only happens once the marquee is shown, because until then its view may be
        // absent or not laid out.
        waitUntil(message = "the marquee") { main.findViewById<View>(R.id.template_market_marquee_background_view)?.isShown == true }
        tap(main.findViewById(R.id.template_market_marquee_background_view))
        app.follow("the market screen") { it is MarketActivity }
        val market = app.current as MarketActivity
        val tabs = market.findViewById<TabLayout>(R.id.template_market_main_tabLayout)
        // The tabs must come in this order, because the positions passed to showsAll below are
        // indexes into this list.
        assertEquals(listOf("走勢", "K線", "資金流向", "討論"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Quotes are read only after the screen is open, and `!!` fails at once if the server has
        // no quote for the code.
        val index = app.server.market.quote("TWA00")!!
        val futures = app.server.market.quote("TXF1")!!
        val indexPrice = "%.2f".format(index.price)
        // Clicks the tab, then polls the fragment tagged "f" plus the position until every
        // expected string is among its shown texts. That tag works only while the pager's item ids
        // equal their positions. It returns the last snapshot so callers can check which texts sit
        // next to each other.
        fun showsAll(position: Int, vararg expected: String): List<String> {
            tabs.getTabAt(position)!!.view.performClick()
            var shown = emptyList<String>()
            waitUntil(message = "tab $position showing ${expected.toList()}", state = { shown }) {
                // A page fragment or view that isn't there yet gives an empty list, so the wait
                // keeps polling instead of throwing.
                shown = market.supportFragmentManager.findFragmentByTag("f$position")?.view?.let { shownTexts(it) }.orEmpty()
                expected.all { it in shown }
            }
            return shown
        }
        fun price(v: Double) = "%.2f".format(v)
        // Amounts are shown in hundred millions with one decimal: a totalAmount of 2.345e11
        // becomes "2345.0億". The futures price is rounded to a whole number.
        showsAll(0, indexPrice, price(index.open), price(index.high), price(index.low), price(index.refPrice),
            "%.1f億".format(index.totalAmount / 1e8), "%.0f".format(futures.price))
        // K-line: each average's label with its value beside it (the session's close and the four days before, for MA5).
        val kLine = showsAll(1, indexPrice, price(index.open), price(index.high), price(index.low), "%.2f億".format(index.totalAmount / 1e8), "MA5")
        // For example, closes of 100, 101, 102, 103 and 104 give "102.00". The sublist is the
        // label and the one text after it, so the value has to come right after "MA5".
        assertEquals(listOf("MA5", price(app.server.market.daily("TWA00").takeLast(5).map { it.close }.average())),
            kLine.subList(kLine.indexOf("MA5"), kLine.indexOf("MA5") + 2))
        // Fund flow: a stock's traded value (hundred millions) and its share of the market's, over the
        // realtime quotes of the index and the futures.
        val tsmc = app.server.market.quote("2330")!!
        // The name of stock 2330 only shows once the fund-flow page has loaded, and the index and
        // futures prices show that its realtime header is live.
        val flow = showsAll(2, "台積電", indexPrice, "%.0f".format(futures.price))
        // The four texts are the two before the name (change rate, traded value), the name, and
        // the one after it (share). For example, a traded value of 5e10 against the index's 2.5e11
        // gives "500.00" and "20.00".
        assertEquals(listOf("%.2f%%".format(tsmc.changeRate), price(tsmc.totalAmount / 1e8), "台積電", price(tsmc.totalAmount * 100.0 / index.totalAmount)),
            flow.subList(flow.indexOf("台積電") - 2, flow.indexOf("台積電") + 2))
        // The index's board, with no re-fetch offered when nothing failed.
        val board = showsAll(3, article.text)
        // Passing the shown list as the message prints the board's texts if the assertion fails.
        assertFalse(board.toString(), "重新整理" in board)
    }

    @Test
    fun aFailingQuoteChannelEndsItsSubscriptionWithoutAnUnhandledError() {
        // Errors that reach RxJava's global handler are collected here rather than thrown. The
        // finally block resets the handler so later tests get the default one.
        val unhandled = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled += it }
        try {
            // The futures channel closes with an error, as a dropped connection does.
            val failing = object : MarketRealtimeRepository {
                override fun getFuturesCalculationChannel() = Flowable.error<FuturesCalculationRealtimeData>(IOException("closed"))
                override fun getFuturesCalculationMarqueeChannel() = Flowable.never<FuturesCalculationMarqueeRealtimeData>()
                override fun getIndexCalculationChannel() = Flowable.never<IndexCalculationRealtimeData>()
                override fun getIndexCalculationMarqueeChannel() = Flowable.never<IndexCalculationMarqueeRealtimeData>()
            }
            // hasGetChannel is set to true before subscribing, and the wait below takes its return
            // to false as the end of the subscription.
            val viewModel = MarketRealTimeInfoViewModel(failing)
            viewModel.hasGetChannel = true
            viewModel.subscribeMarketChannel()
            // Either condition ends the wait, so an error that reaches the global handler stops it
            // early and then fails the next assertion, which lists that error.
            waitUntil(message = "the channel's end") { !viewModel.hasGetChannel || unhandled.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), unhandled)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun aFailedHistoryFetchStillShowsTheRealtimeIndexOnTheKLine() {
        // The fourth positional value, 22050.0, is the number the assertion below expects as the
        // close price.
        val tick = IndexCalculationRealtimeData(null, null, 22000.0, 22100.0, 21900.0, 22050.0, 21950.0, 10L, 1000L,
            100.0, 0.46, System.currentTimeMillis(), emptyList())
        val realtime = object : MarketRealtimeRepository {
            override fun getFuturesCalculationChannel() = Flowable.never<FuturesCalculationRealtimeData>()
            override fun getFuturesCalculationMarqueeChannel() = Flowable.never<FuturesCalculationMarqueeRealtimeData>()
            // Emits one tick and then stays open, so the channel neither completes nor errors
            // while the test runs.
            override fun getIndexCalculationChannel() = Flowable.just(tick).concatWith(Flowable.never())
            override fun getIndexCalculationMarqueeChannel() = Flowable.never<IndexCalculationMarqueeRealtimeData>()
        }
        // Every call fails, so the K-line history is never available and only the realtime tick
        // can fill marketItemInfo.
        val failingHistory = object : TaiexHistoryRepository {
            override suspend fun getTaiexHistoryData(cacheStrategy: CacheStrategy) =
                Result.failure<List<TaiexHistoryEntity>>(IOException("unreachable"))
        }
        val viewModel = KLineViewModel(realtime, failingHistory)
        viewModel.subscribeMarketChannel()
        // The wait gets a 5-second timeout because the value comes from the subscription
        // asynchronously.
        waitUntil(timeoutMs = 5_000, message = "the realtime index") { viewModel.marketItemInfo.value != null }
        // A delta of 0.0 requires the tick's value exactly, with no rounding on the way.
        assertEquals(22050.0, viewModel.marketItemInfo.value!!.closePrice, 0.0)
    }
}
