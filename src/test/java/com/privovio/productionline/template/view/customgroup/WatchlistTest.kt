/*
 * Checks that the watchlist tab shows one page per group with live prices. A member with a
 * two-stock group and a one-stock group is seeded before sign-in, and the main screen is opened on
 * the custom group tab. The first page is accepted only when its rows show exactly the two
 * expected names, each with a numeric deal price. Choosing the second tab must then show the other
 * group's stock.
 */
package com.privovio.productionline.template.view.customgroup

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.productionline.template.R
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.openMain
import com.privovio.productionline.template.signIn
import com.privovio.productionline.template.startServer
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WatchlistTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun watchlistTabShowsEachGroupWithRealtimePrices() {
        val member = synchronized(server.lock) {
            val state = server.state
            state.addMember(cellphone = "0911000006", password = "pw", nickname = "Holder").also {
                // addGroup returns a group whose stocks list is filled in place; the first group
                // added is expected to be the first tab.
                state.addGroup(it.id, "Long").stocks.addAll(listOf("2330", "2317"))
                state.addGroup(it.id, "Short").stocks.add("2454")
            }
        }
        server.signIn(member)
        val activity = openMain(R.id.tab_custom_group)

        waitUntil { activity.findViewById<TabLayout>(R.id.template_custom_group_main_tabLayout)?.tabCount == 2 }
        val tabs = activity.findViewById<TabLayout>(R.id.template_custom_group_main_tabLayout)
        val rows = activity.findViewById<RecyclerView>(R.id.template_custom_group_recyclerView)
        // Maps each row the RecyclerView has laid out to a pair of name text and price text; rows
        // with the same name collapse into one key.
        fun shown() = (0 until rows.childCount).map { rows.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.template_custom_group_item_stock_name_textView).text.toString() to
                it.findViewById<TextView>(R.id.template_custom_group_item_deal_price_textView).text.toString()
        }
        waitUntil(20_000) { shown().keys == setOf("台積電", "鴻海") && shown().values.all { it.toDoubleOrNull() != null } }

        // The second group's page, once its tab is chosen.
        tabs.getTabAt(1)!!.select()
        // Searches every shown text under the window rather than the rows map.
        waitUntil(20_000) { "聯發科" in shownTexts(activity.window.decorView) }
    }
}
