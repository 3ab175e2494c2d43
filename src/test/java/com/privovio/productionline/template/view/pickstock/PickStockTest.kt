/*
 * Drives the pick-stock tab through MainActivity, with a ChartScreensTestApp signed in before each
 * test. The helpers walk the fragment tree: from the strategy fragment to the pager's current page
 * by its "f" plus position tag, then to the StrategyStockListFragment. That fragment's two
 * RecyclerViews, the left with codes and the right with prices, are paired by adapter position
 * into Row values. Prices, trial counts, table selections and filter results are computed from the
 * server's data and compared with those rows, with polling because realtime data arrives
 * asynchronously.
 */
package com.privovio.productionline.template.view.pickstock

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.privovio.productionline.template.R
import com.privovio.productionline.template.extension.formatStockPrice
import com.privovio.productionline.template.view.customview.ChartScreensTestApp
import com.privovio.productionline.template.view.customview.findFragment
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.customview.tap
import com.privovio.productionline.template.view.customview.viewWithText
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.view.main.MainActivity
import com.privovio.productionline.template.view.pickstock.filter.PickStockFilterDialog
import com.privovio.productionline.template.view.pickstock.stocklist.StrategyStockListFragment
import com.privovio.productionline.template.view.purchase.UpgradeDialogFragment
import com.privovio.productionline.template.view.trial.TrialDialogFragment
import com.privovio.productline.president_peng.dtnosetting.LegalPersonSlideWayImpl
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The pick-stock tab as a free user meets it in the app: strategy lists with realtime prices and
 * only the first rows open, strategy switches paid from the server's daily trial quota, sorting kept
 * for VIPs, and the change-rate filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class PickStockTest {
    /**
     * Holds the server and member that the expected values are computed from, and is closed in
     * tearDown.
     */
    private val app = ChartScreensTestApp()
    /**
     * A var, because a test replaces it with the new main screen after logging in again.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        main = app.startAndSignIn()
    }

    @After
    fun tearDown() = app.close()

    /** One shown row of the current strategy's list. */
    private data class Row(val code: String, val open: Boolean, val price: String)

    /**
     * Throws rather than returning null, so a helper called before the tab exists fails with a
     * clear message.
     */
    private fun strategyFragment(): PickStockStrategyFragment =
        find(main.supportFragmentManager) ?: error("no strategy page")

    /**
     * Reified wrapper so callers name the fragment type only as a type argument.
     */
    private inline fun <reified T : Fragment> find(fm: FragmentManager): T? = findFragment(fm, T::class.java)

    private fun currentList(): View {
        val strategy = strategyFragment()
        val pager = strategy.requireView().findViewById<ViewPager2>(R.id.template_pick_stock_report_viewPager2)
        // `!!` throws if the pager hasn't created the current page's fragment yet.
        val page = strategy.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!
        return find<StrategyStockListFragment>(page.childFragmentManager)!!.requireView()
    }

    /**
     * Only positions whose left holder is bound become rows, so the result can be shorter than
     * itemCount. A row is open when its code is visible, and its price is empty when the right
     * holder isn't bound.
     */
    private fun rows(): List<Row> {
        val list = currentList()
        val left = list.findViewById<RecyclerView>(R.id.inside_left_recyclerView)
        val right = list.findViewById<RecyclerView>(R.id.inside_right_recyclerView)
        // A list with no adapter yet counts as zero rows.
        val count = left.adapter?.itemCount ?: 0
        return (0 until count).mapNotNull { i ->
            val name = left.findViewHolderForAdapterPosition(i)?.itemView ?: return@mapNotNull null
            val number = name.findViewById<TextView>(R.id.template_pick_stock_item_stock_number_textView)
            val price = right.findViewHolderForAdapterPosition(i)?.itemView
                ?.findViewById<TextView>(R.id.template_pick_stock_item_deal_price_textView)
            Row(number.text.toString(), number.visibility == View.VISIBLE, price?.text?.toString().orEmpty())
        }
    }

    /**
     * Formatted with the app's formatStockPrice, so the string matches what the list shows.
     */
    private fun serverPrice(code: String): String = app.server.market.quote(code)!!.price.formatStockPrice()

    /**
     * Also requires an idle scroll state, so a switch counts only after the pager's animation has
     * finished.
     */
    private fun pagerSettledOn(position: Int): Boolean =
        strategyFragment().requireView().findViewById<ViewPager2>(R.id.template_pick_stock_report_viewPager2)
            .let { it.currentItem == position && it.scrollState == ViewPager2.SCROLL_STATE_IDLE }

    private fun tabs(): TabLayout = strategyFragment().requireView().findViewById(R.id.template_pick_stock_report_tabLayout)

    /**
     * A dialog may be added to the strategy fragment's child manager or to the activity's; the
     * child one is checked first.
     */
    private inline fun <reified T : DialogFragment> shownDialog(): T? = find(strategyFragment().childFragmentManager)
        ?: find(main.supportFragmentManager)

    @Test
    fun strategyListShowsRealtimePricesWithOnlyTheFirstThreeRowsOpenToAFreeUser() {
        waitUntil(message = "the strategy's rows with realtime prices", state = { rows() }) {
            // "-" is taken as not priced yet, and more than three rows are needed so that locked
            // rows exist.
            rows().size > 3 && rows().all { it.price.isNotEmpty() && it.price != "-" }
        }
        val rows = rows()
        rows.forEach { assertEquals("price of ${it.code}", serverPrice(it.code), it.price) }
        // Exactly the first three rows are open.
        assertEquals(listOf(true, true, true), rows.take(3).map { it.open })
        assertTrue("rows past the third are locked", rows.drop(3).none { it.open })
    }

    @Test
    fun afterALogoutAndALoginAgainTheRowsShowRealtimePricesAgain() {
        val priced = { rows().size > 3 && rows().all { it.price.isNotEmpty() && it.price != "-" } }
        waitUntil(message = "the first login's realtime prices", state = { rows() }, condition = priced)
        main.findViewById<BottomNavigationView>(R.id.main_menu_tab_bottomNavigationView).selectedItemId = R.id.tab_more
        waitUntil(message = "the logout button") { main.findViewById<View>(R.id.template_more_logout_button)?.isShown == true }
        tap(main.findViewById(R.id.template_more_logout_button))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The login releases the realtime manager; the new main screen's lists must not keep it.
        main = app.signIn()
        // The helpers read `main`, so after the reassignment they look at the new screen's lists.
        waitUntil(message = "the new login's realtime prices", state = { rows() }, condition = priced)
        rows().forEach { assertEquals("price of ${it.code}", serverPrice(it.code), it.price) }
    }

    @Test
    fun strategySwitchesSpendTheTrialAndTheTrialDialogComesWhenItRunsOut() {
        // Reads the server's remaining trial count afresh on every call.
        val left = { app.server.state.trialLeft(app.member.id, "bStrategy") }
        waitUntil(message = "the first strategy's rows") { tabs().tabCount == 3 && rows().isNotEmpty() }
        val before = left()
        assertEquals("the server's daily allowance", 3, before)
        // Switches to tabs 1, 2 and then 0. After the k-th switch, counting from 0, the remaining
        // count must be 3 − k − 1, which gives 2, 1 and 0.
        for ((switch, position) in listOf(1, 2, 0).withIndex()) {
            tabs().getTabAt(position)!!.view.performClick()
            waitUntil(message = "switch to $position", state = { "selected ${tabs().selectedTabPosition}, left ${left()}" }) {
                tabs().selectedTabPosition == position && left() == before - switch - 1 && pagerSettledOn(position)
            }
        }
        assertEquals(0, left())

        // A fourth switch, with no trials left.
        tabs().getTabAt(2)!!.view.performClick()
        waitUntil(message = "the trial dialog") { shownDialog<TrialDialogFragment>() != null }
        // The selection returns to tab 0, the last switch that was paid for.
        waitUntil(message = "the refused switch rolled back") { tabs().selectedTabPosition == 0 }
        val dialog = shownDialog<TrialDialogFragment>()!!.requireView()
        assertTrue(shownTexts(dialog).contains("試用次數已用完"))
        // The refused switch doesn't spend a trial.
        assertEquals(0, left())
    }

    @Test
    fun theShortSidesSlideListsTheStocksItsTableSelects() {
        waitUntil(message = "the long side's rows") { rows().isNotEmpty() }
        tap(viewWithText(main.window.decorView, "空方") ?: error("no short side"))
        // Finds the tab's position by its label, or null until the short side's tabs have loaded.
        val slide = { (0 until tabs().tabCount).firstOrNull { viewWithText(tabs().getTabAt(it)!!.view, "法人溜滑梯") != null } }
        waitUntil(message = "the short side's strategies") { slide() != null }
        val position = slide()!!
        tabs().getTabAt(position)!!.view.performClick()
        waitUntil(message = "switch to the slide") { pagerSettledOn(position) }

        val setting = LegalPersonSlideWayImpl()
        // Recomputes the selection from the server's table with the strategy's own parameters. A
        // row is kept when every condition passes, and `!= false` lets a null condition or a null
        // result pass. referenceIndex is used in place of titleIndex when it is set, and column 0
        // holds the code.
        val selected = app.server.market.dtno(setting.dtnoNumber, "")!!.data.filter { row ->
            setting.dtnoParameterList.all { it.filterCondition?.compare(row[it.referenceIndex ?: it.titleIndex], it.dataType) != false }
        }.map { it[0] }
        assertTrue("the table selects some of its rows: $selected", selected.isNotEmpty())
        // The list keeps its own order (by change rate), so the rows are compared as a set.
        waitUntil(message = "the slide's rows $selected", state = { rows() }) { rows().map { it.code }.sorted() == selected.sorted() }
    }

    @Test
    fun aFreeUserIsAskedToUpgradeInsteadOfSorting() {
        waitUntil(message = "the strategy's rows") { rows().size > 3 && rows().all { it.price != "-" && it.price.isNotEmpty() } }
        // The order is saved before the tap, so it can be checked that sorting left it unchanged.
        val order = rows().map { it.code }
        val titles = currentList().findViewById<View>(R.id.title_right_addableView)
        // Tapping a column title is the sort action being refused.
        tap(viewWithText(titles, "收盤價") ?: error("no close-price column"))
        waitUntil(message = "the upgrade dialog") { shownDialog<UpgradeDialogFragment>() != null }
        val texts = shownTexts(shownDialog<UpgradeDialogFragment>()!!.requireView())
        assertTrue(texts.toString(), texts.contains("排序選股清單"))
        // The list keeps its order while the upgrade dialog is shown.
        assertEquals(order, rows().map { it.code })
    }

    @Test
    fun theChangeRateFilterKeepsOnlyStocksUpMoreThanThreePercent() {
        waitUntil(message = "the strategy's rows") { rows().size > 3 && rows().all { it.price != "-" && it.price.isNotEmpty() } }
        val all = rows().map { it.code }
        main.findViewById<View>(R.id.template_filter_constrainLayout).performClick()
        waitUntil(message = "the filter dialog") { find<PickStockFilterDialog>(main.supportFragmentManager) != null }
        val dialog = find<PickStockFilterDialog>(main.supportFragmentManager)!!.requireView()
        dialog.findViewById<RadioButton>(R.id.template_item_more3_radioButton).performClick()
        dialog.findViewById<View>(R.id.template_confirm_button).performClick()

        // The change is (price − ref) / ref × 100. With a ref of 100, a price of 103.5 gives 3.5
        // and is kept, while 103 gives exactly 3 and is dropped.
        val expected = all.filter { code ->
            val quote = app.server.market.quote(code)!!
            (quote.price - quote.stock.refPrice) / quote.stock.refPrice * 100 > 3
        }
        // Guards the data: the filter has to drop some rows but not all, or the check below would
        // prove nothing.
        assertTrue("some but not all rows are up more than 3%: $expected", expected.isNotEmpty() && expected.size < all.size)
        // Compared as a list, so the filtered rows must also keep their earlier order.
        waitUntil(message = "the filtered list $expected") { rows().map { it.code } == expected }
        assertEquals("漲幅大於3%", main.findViewById<TextView>(R.id.template_filter_content_textView).text.toString())
    }
}
