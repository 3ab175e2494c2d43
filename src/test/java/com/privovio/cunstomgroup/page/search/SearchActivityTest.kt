/*
 * Tests SearchActivity against CustomGroupTestEnv. It covers popular stocks shown as chips, search
 * by code and by name, opening a result, and the history that appears once the input is cleared.
 * OpenedStocks is handed in through the intent to record which stock the page opens. It keeps that
 * record in its companion object, which every instance shares, so it does not matter which
 * instance the page ends up calling.
 */
package com.privovio.cunstomgroup.page.search

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.cunstomgroup.CustomGroupTestEnv
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.rows
import com.privovio.cunstomgroup.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stands in for the app's single-stock page: remembers what was opened. */
class OpenedStocks : IGoToSingleDataPage {
    /**
     * Records the key and name in the shared list; the activity argument is not used.
     */
    override fun onClick(activity: Activity, key: String, name: String) {
        opened.add(key to name)
    }

    override fun describeContents() = 0
    /**
     * Nothing is written, because an instance carries no state of its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        /**
         * The list is shared by every instance and every test in the process, so the test clears
         * it first.
         */
        val opened = mutableListOf<Pair<String, String>>()

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenedStocks> {
            override fun createFromParcel(source: Parcel) = OpenedStocks()
            override fun newArray(size: Int) = arrayOfNulls<OpenedStocks>(size)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private val env = CustomGroupTestEnv()

    @After
    fun tearDown() = env.close()

    /**
     * Pairs the key and name text views of each shown row, given their ids, so results and history
     * can be compared with lists of key-and-name pairs.
     */
    private fun RecyclerView.entries(key: Int, name: Int) = rows().map {
        it.findViewById<TextView>(key).text.toString() to it.findViewById<TextView>(name).text.toString()
    }

    @Test
    fun searchesByCodeAndNameKeepsHistoryShowsPopularStocksAndOpensOne() {
        OpenedStocks.opened.clear()
        val intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), iGoToSingleDataPage = OpenedStocks())
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<EditText>(R.id.search_editText) != null }
        val input = activity.findViewById<EditText>(R.id.search_editText)
        val results = activity.findViewById<RecyclerView>(R.id.search_recyclerView)
        val history = activity.findViewById<RecyclerView>(R.id.search_history_recyclerView)

        // popular stocks, in the server's order
        val popular = runBlocking {
            // The expected chip names are read straight from the service, so the check follows the
            // server's own ranking, which the environment's stopped market clock keeps fixed.
            env.koin.get<MobileOceanWeb>().getPopularStocks(GetPopularStocksParam(take = 10, marketType = 2))
        }.getOrThrow().stocks!!.map { it!!.name }
        val chips = activity.findViewById<FlexboxLayout>(R.id.hot_search_flexboxLayout)
        fun chipNames() = (0 until chips.childCount).map {
            chips.getChildAt(it).findViewById<TextView>(R.id.hot_search_title_textView).text.toString()
        }
        waitUntil { chipNames() == popular }

        // by code, then by name
        input.setText("2330")
        // A code query must narrow the results to that one stock.
        waitUntil { results.entries(R.id.search_entry_key_textView, R.id.search_entry_name_textView) == listOf("2330" to "台積電") }
        input.setText("鴻海")
        waitUntil { results.entries(R.id.search_entry_key_textView, R.id.search_entry_name_textView) == listOf("2317" to "鴻海") }
        // The header repeats the query inside corner brackets.
        assertEquals("「鴻海」的搜尋結果", activity.findViewById<TextView>(R.id.search_result_textView).text.toString())

        // open one: the app's page gets it, and it goes into the history shown when the input is cleared
        results.getChildAt(0).performClick()
        // This is checked without waiting, since the click calls the app's page object right away.
        assertEquals(listOf("2317" to "鴻海"), OpenedStocks.opened)
        input.setText("")
        // Clearing the input brings back the history, which now holds the stock just opened.
        waitUntil { history.entries(R.id.history_entry_key_textView, R.id.history_entry_name_textView) == listOf("2317" to "鴻海") }
    }
}
