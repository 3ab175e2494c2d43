package com.privovio.productionline.template.view.stockinfo

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.privovio.cunstomgroup.R as CustomGroupR
import com.privovio.cunstomgroup.view.addstock.AddStockAdapter
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.extension.toNumberFormat
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.customview.ChartScreensTestApp
import com.privovio.productionline.template.view.customview.findFragment
import com.privovio.productionline.template.view.customview.settle
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.customview.tap
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.view.fastmessage.news.NewsWebViewActivity
import com.privovio.productionline.template.view.pickstock.stocklist.StrategyStockListFragment
import com.privovio.productionline.template.view.purchase.PurchaseActivity
import com.privovio.productionline.template.view.purchase.UpgradeDialogFragment
import com.privovio.productionline.template.view.stockinfo.mainforce.MainForceFragment
import com.privovio.productionline.template.view.stockinfo.news.StockInfoNewsFragment
import com.privovio.productionline.template.view.stockinfo.securitieslending.SecuritiesLendingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Stock info as a user reaches it: a row of the pick-stock list opens its stock, with the list's
 * stocks to step through. A VIP sees the server's quote, five prices and news and adds the stock
 * to watchlist groups on the server; a free user meets the upgrade dialog on a locked tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class StockInfoTest {
    private lateinit var app: ChartScreensTestApp
    private lateinit var info: StockInfoActivity

    @After
    fun tearDown() = app.close()

    /** Starts the app, signs in and taps the first row of the pick-stock list. */
    private fun openFirstPickedStock() = openStock(pickStockRows().getChildAt(0))

    /** Starts the app, signs in and returns the pick-stock list once it shows its rows. */
    private fun pickStockRows(): RecyclerView {
        val main = app.startAndSignIn()
        var list: RecyclerView? = null
        waitUntil(message = "the pick-stock rows") {
            list = findFragment(main.supportFragmentManager, StrategyStockListFragment::class.java)
                ?.view?.findViewById(R.id.inside_left_recyclerView)
            (list?.childCount ?: 0) > 1
        }
        return list!!
    }

    /** Taps [row] of the pick-stock list and follows it to the stock info. */
    private fun openStock(row: View) {
        tap(row)
        app.follow("the stock info") { it is StockInfoActivity }
        info = app.current as StockInfoActivity
    }

    private fun texts(): List<String> = shownTexts(info.window.decorView)

    private fun tab(name: String) = info.findViewById<TabLayout>(R.id.template_stock_info_tabLayout).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == name }.view.performClick()
    }

    /** Waits until the screen shows [stock]'s title and the server's price of it. */
    private fun showsQuoteOf(stock: StockNameData) {
        val price = app.server.market.quote(stock.stockNumber)!!.price.formatStockPrice()
        waitUntil(message = "the quote of ${stock.stockNumber}", state = { texts() }) {
            info.findViewById<TextView>(R.id.template_stock_info_title_textView).text.toString() == "${stock.stockNumber} ${stock.stockName}" &&
                info.findViewById<TextView>(R.id.template_stock_info_realtime_deal_price_textView).text.toString() == price
        }
    }

    private fun vipWithTwoGroups() {
        app = ChartScreensTestApp(vip = true)
        synchronized(app.server.lock) {
            app.server.state.addGroup(app.member.id, "長線")
            app.server.state.addGroup(app.member.id, "短線")
        }
    }

    /** Taps the watchlist button and returns the add-stock dialog's list once it shows both groups. */
    private fun openAddStockDialog(): RecyclerView {
        info.findViewById<View>(R.id.template_stock_info_custom_group_status_touch_view).performClick()
        var rows: RecyclerView? = null
        waitUntil(message = "the add-stock dialog") {
            val dialog = (info.supportFragmentManager.findFragmentByTag("AddEntryDialogFragment") as? DialogFragment)?.dialog as? AlertDialog
            rows = dialog?.findViewById(CustomGroupR.id.custom_group_add_stock_choose_recyclerView)
            rows?.childCount == 2
        }
        return rows!!
    }

    /** Checks the second group as well and taps 完成. */
    private fun checkTheSecondGroupAndConfirm(rows: RecyclerView) {
        rows.getChildAt(1).performClick()
        // The dialog's list takes the check off the main thread; a user's tap on 完成 comes after it.
        waitUntil(message = "both groups checked") { (rows.adapter as AddStockAdapter).currentList.all { it.isChecked } }
        ((info.supportFragmentManager.findFragmentByTag("AddEntryDialogFragment") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aVipSeesTheServersQuoteFivePricesAndNewsStepsThroughTheListAndAddsTheStockToGroups() {
        vipWithTwoGroups()
        openFirstPickedStock()
        val stocks = info.intent.getParcelableArrayListExtra<StockNameData>("stock_list_tag")!!
        val tabs = info.findViewById<TabLayout>(R.id.template_stock_info_tabLayout)
        assertEquals(listOf("走勢", "三大法人", "基本資料", "主力", "資券", "新聞", "討論"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The quote, and on the trend tab the server's five best bids and asks.
        showsQuoteOf(stocks[0])
        val (bids, asks) = app.server.market.orderBook(stocks[0].stockNumber)!!
        waitUntil(message = "the five prices", state = { texts() }) {
            texts().containsAll((bids + asks).flatMap { (price, volume) -> listOf(price.formatStockPrice(), volume.toString()) })
        }

        // Next and previous step through the pick-stock list.
        info.findViewById<View>(R.id.template_stock_info_next_touch_view).performClick()
        showsQuoteOf(stocks[1])
        info.findViewById<View>(R.id.template_stock_info_previous_touch_view).performClick()
        showsQuoteOf(stocks[0])

        // The base information tab lists its rows (an ETF has no quarterly figures: dashes).
        tab("基本資料")
        val industry = stocks[0].stockNumber.let { if (it.startsWith("00")) "ETF" else app.server.market.stock(it)!!.industry }
        waitUntil(message = "the base information", state = { texts() }) { texts().containsAll(listOf("產業類別", industry)) }

        // The news tab lists the server's news of the stock.
        tab("新聞")
        val news = app.server.market.newsOf(stocks[0].stockNumber).map { it.title }
        waitUntil(message = "the news $news", state = { texts() }) { texts().containsAll(news) }
        val newsPage = findFragment(info.supportFragmentManager, StockInfoNewsFragment::class.java)!!.requireView()
        assertFalse("the re-fetch button is for failures", newsPage.findViewById<View>(R.id.template_news_re_fetch_button).isShown)

        // Adding to the watchlist: the dialog checks the list's group; checking the other one too
        // puts the stock in both groups on the server.
        waitUntil(message = "the server's groups loaded") { info.getCustomGroupData().size == 2 }
        val rows = openAddStockDialog()
        assertEquals(listOf("長線", "短線"), (0 until 2).map { shownTexts(rows.getChildAt(it)).first() })
        checkTheSecondGroupAndConfirm(rows)
        val code = stocks[0].stockNumber
        waitUntil(message = "$code in both groups on the server") {
            synchronized(app.server.lock) { app.server.state.groupsOf(app.member.id).all { code in it.stocks } }
        }
    }

    @Test
    fun afterNextTheAddButtonAddsTheShownStock() {
        vipWithTwoGroups()
        openFirstPickedStock()
        val stocks = info.intent.getParcelableArrayListExtra<StockNameData>("stock_list_tag")!!
        showsQuoteOf(stocks[0])
        waitUntil(message = "the server's groups loaded") { info.getCustomGroupData().size == 2 }
        info.findViewById<View>(R.id.template_stock_info_next_touch_view).performClick()
        showsQuoteOf(stocks[1])
        checkTheSecondGroupAndConfirm(openAddStockDialog())
        waitUntil(message = "${stocks[1].stockNumber} in both groups on the server", state = {
            synchronized(app.server.lock) { app.server.state.groupsOf(app.member.id).map { it.stocks.toList() } }
        }) {
            synchronized(app.server.lock) {
                app.server.state.groupsOf(app.member.id).all { stocks[1].stockNumber in it.stocks && stocks[0].stockNumber !in it.stocks }
            }
        }
    }

    @Test
    fun steppingBackBeforeTheNextStocksMainForceComesKeepsTheShownStocksRows() {
        app = ChartScreensTestApp(vip = true)
        openFirstPickedStock()
        tab("主力")
        var rows: RecyclerView? = null
        waitUntil(message = "the main force rows") {
            rows = findFragment(info.supportFragmentManager, MainForceFragment::class.java)?.view?.findViewById(R.id.template_recyclerView)
            (rows?.childCount ?: 0) > 0
        }
        val newest = shownTexts(rows!!.getChildAt(0))
        // The next stock's main force waits on the server while the user steps back.
        synchronized(app.server.lock) {
            info.findViewById<View>(R.id.template_stock_info_next_touch_view).performClick()
            info.findViewById<View>(R.id.template_stock_info_previous_touch_view).performClick()
            repeat(25) { settle(); Thread.sleep(20) }
        }
        repeat(50) { settle(); Thread.sleep(20) }
        assertEquals(newest, shownTexts(rows!!.getChildAt(0)))
    }

    @Test
    fun aLockedTabLeadsAFreeUserToTheUpgradeDialogAndThePurchasePage() {
        app = ChartScreensTestApp()
        openFirstPickedStock()
        tab("新聞")
        var upgrade: UpgradeDialogFragment? = null
        waitUntil(message = "the upgrade dialog") {
            upgrade = info.supportFragmentManager.findFragmentByTag(UpgradeDialogFragment.TAG) as? UpgradeDialogFragment
            upgrade?.view != null
        }
        val texts = shownTexts(upgrade!!.requireView())
        assertTrue(texts.toString(), "取得新聞內容" in texts)
        upgrade!!.requireView().findViewById<View>(R.id.template_go_to_upgrade_button).performClick()
        app.follow("the purchase page") { it is PurchaseActivity }
    }

    @Test
    fun theTrendTabShowsTheBidShareAtBuyAndTheAskShareAtSell() {
        vipWithTwoGroups()
        openFirstPickedStock()
        val quote = app.server.market.quote(info.intent.getParcelableArrayListExtra<StockNameData>("stock_list_tag")!![0].stockNumber)!!
        // The realtime bid total is the inner volume, the ask total the outer one.
        val total = (quote.innerVolume + quote.outerVolume).toFloat()
        val shares = listOf(quote.innerVolume / total * 100, quote.outerVolume / total * 100).map { it.toNumberFormat() }
        waitUntil(message = "the buy and sell shares $shares", state = { texts() }) {
            listOf(R.id.template_buy_ratio_textView, R.id.template_sell_ratio_textView)
                .map { info.findViewById<TextView>(it).text.toString() } == shares
        }
    }

    @Test
    fun theTrendChartDrawsItsPriceLabelsWhereTheDecimalSeparatorIsAComma() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            vipWithTwoGroups()
            openFirstPickedStock()
            val chart = info.findViewById<LineChart>(R.id.template_info_trend_lineChart)
            waitUntil(message = "the trend line") { (chart.data?.entryCount ?: 0) > 0 && chart.width > 0 }
            val canvas = Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888))
            chart.draw(canvas)
            // The other axis: limit-down to limit-up.
            info.findViewById<View>(R.id.template_info_trend_change_interface_imageView).performClick()
            chart.draw(canvas)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aNewsRefreshThatFailsEndsItsSpinner() {
        app = ChartScreensTestApp(vip = true)
        openFirstPickedStock()
        tab("新聞")
        val news = app.server.market.newsOf(info.intent.getParcelableArrayListExtra<StockNameData>("stock_list_tag")!![0].stockNumber).map { it.title }
        waitUntil(message = "the news $news", state = { texts() }) { texts().containsAll(news) }
        val refresh = findFragment(info.supportFragmentManager, StockInfoNewsFragment::class.java)!!.requireView()
            .findViewById<SwipeRefreshLayout>(R.id.template_news_swipeRefreshLayout)
        // The connection is gone when the user pulls the list down.
        app.server.shutdown()
        refresh.isRefreshing = true
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        waitUntil(message = "the spinner's end") { !refresh.isRefreshing }
    }

    @Test
    fun aNewsPagesLinkToAnotherAppOpensOnlyABrowsableTarget() {
        app = ChartScreensTestApp()
        val page = Robolectric.buildActivity(NewsWebViewActivity::class.java,
            NewsWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "新聞", app.server.url("news/1"))).setup().get()
        val web = page.findViewById<WebView>(R.id.template_news_webView)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end")
        val started = shadowOf(page).nextStartedActivity
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertNull(started.component)
    }

    @Test
    fun aRecreatedSecuritiesLendingPageKeepsItsChosenSubTab() {
        app = ChartScreensTestApp(vip = true)
        openFirstPickedStock()
        tab("資券")
        fun subTabs(): TabLayout? = findFragment((app.current as StockInfoActivity).supportFragmentManager, SecuritiesLendingFragment::class.java)
            ?.view?.findViewById(R.id.template_securities_lending_tabLayout)
        waitUntil(message = "the securities lending sub-tabs") { subTabs() != null }
        subTabs()!!.getTabAt(1)!!.view.performClick()
        // Turning the phone builds the page anew; its view model stays.
        info.recreate()
        waitUntil(message = "the recreated sub-tabs") { app.current !== info && subTabs() != null }
        assertEquals(1, subTabs()!!.selectedTabPosition)
    }

    @Test
    fun nextBeforeTheStocksQuoteAndPropertiesComeShowsTheNextStock() {
        app = ChartScreensTestApp(vip = true)
        val row = pickStockRows().getChildAt(0)
        // The stock's properties (and with them its title) wait on the server while the user opens
        // it and at once taps next, before its quote or properties come.
        synchronized(app.server.lock) {
            openStock(row)
            info.findViewById<View>(R.id.template_stock_info_next_touch_view).performClick()
        }
        showsQuoteOf(info.intent.getParcelableArrayListExtra<StockNameData>("stock_list_tag")!![1])
    }

    @Test
    fun aNewsPageKeepsItsArticleOverAPause() {
        app = ChartScreensTestApp()
        val page = Robolectric.buildActivity(NewsWebViewActivity::class.java,
            NewsWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "新聞", app.server.url("news/1"))).setup()
        // The screen goes off and comes back on.
        page.pause().resume()
        assertFalse(page.get().isFinishing)
    }
}
