package com.privovio.productionline.template.view.search

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R as CustomGroupR
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.openMain
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.signIn
import com.privovio.productionline.template.startServer
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchToStockInfoTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startServer()
        // The member is added under server.lock and signed in before any screen opens.
        server.signIn(synchronized(server.lock) { server.state.addMember(cellphone = "0911000005", password = "pw", nickname = "Searcher") })
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun searchedStockOpensItsStockInfo() {
        val main = openMain()
        main.findViewById<android.view.View>(R.id.template_pick_stock_search_button).performClick()
        // Drains the intents the main screen started until one targets SearchActivity, skipping
        // any others. The sequence ends at the first null, so first throws if no such intent was
        // started.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == SearchActivity::class.java.name }
        // Robolectric records started activities without running them, so the test builds
        // SearchActivity itself from the captured intent.
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        waitUntil { search.findViewById<EditText>(CustomGroupR.id.search_editText) != null }
        search.findViewById<EditText>(CustomGroupR.id.search_editText).setText("2330")
        val results = search.findViewById<RecyclerView>(CustomGroupR.id.search_recyclerView)
        waitUntil {
            // Results come in asynchronously; one row whose name matches shows the search has
            // narrowed to the typed number.
            results.childCount == 1 &&
                results.getChildAt(0).findViewById<TextView>(CustomGroupR.id.search_entry_name_textView).text.toString() == "台積電"
        }
        results.getChildAt(0).performClick()

        val opened = shadowOf(search).nextStartedActivity
        assertEquals(StockInfoActivity::class.java.name, opened.component?.className)
        // The list extra must hold only the tapped stock, not the whole result list.
        assertEquals(listOf(StockNameData("2330", "台積電")), opened.getParcelableArrayListExtra<StockNameData>("stock_list_tag"))
        // A default of -1 makes a missing extra fail, instead of passing as 0.
        assertEquals(0, opened.getIntExtra("position", -1))
    }
}
