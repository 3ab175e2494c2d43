/*
 * Drives the stock pages of EditCustomGroupActivity, and the CustomGroupProvider beneath them,
 * against CustomGroupTestEnv. The first test deletes, reorders and transfers the stocks of a
 * seeded group, checking the rows and the server's groups after each step. The second starts from
 * a cached watchlist while the server refuses, then checks the error panel and that retry reloads
 * from the server. The third cancels a fetch stuck in a delegating API and checks that the next
 * fetch on the same provider still returns.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupApi
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.CustomGroupTestEnv
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockListAdapter
import com.privovio.cunstomgroup.rows
import com.privovio.cunstomgroup.waitUntil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class EditCustomGroupStockListTest {

    private val env = CustomGroupTestEnv()

    @After
    fun tearDown() = env.close()

    @Test
    fun deletesSortsAndTransfersStocksOfAGroup() {
        env.addGroup("自選1", "2330", "2317", "2454")
        env.addGroup("自選2", "2412")
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            position = 0,
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        val activity = Robolectric.buildActivity(EditCustomGroupActivity::class.java, intent).setup().get()
        // the first group's page: rows with the names the template's key-name repository gives
        fun page() = activity.findViewById<RecyclerView>(R.id.edit_stockList_recyclerView)
        // Each row gives its key and name. The names come from the key-name repository, which the
        // environment fills from the server's market data.
        fun rows() = page().rows().map {
            it.findViewById<TextView>(R.id.stock_key_textView).text.toString() to
                it.findViewById<TextView>(R.id.stock_name_textView).text.toString()
        }
        // first throws when no shown row has this key, so it is called only after a wait has shown
        // the row.
        fun row(key: String) = page().rows().first { it.findViewById<TextView>(R.id.stock_key_textView).text == key }
        waitUntil { page() != null && rows() == listOf("2330" to "台積電", "2317" to "鴻海", "2454" to "聯發科") }

        // delete, after confirming
        row("2317").findViewById<View>(R.id.delete_touch_view).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rows().map { it.first } == listOf("2330", "2454") }

        // sort: what the drag handle's touch helper does on a move and on release
        (page().adapter as EditStockListAdapter).run {
            // Swapping rows 0 and 1 of the remaining two stocks and releasing must save the new
            // order on the server.
            onItemMoved(0, 1)
            onItemDragOut()
        }
        waitUntil { env.groups()[0].second == listOf("2454", "2330") }

        // transfer 2330 to the other group, chosen in the transfer dialog
        row("2330").findViewById<View>(R.id.transfer_touch_view).performClick()
        // The wait makes sure the latest dialog is the transfer dialog opened by the click and
        // that it is showing.
        waitUntil { ShadowAlertDialog.getLatestDialog() !== null && ShadowAlertDialog.getLatestDialog().isShowing }
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        val groups = dialog.findViewById<RecyclerView>(R.id.custom_group_add_stock_choose_recyclerView)
        // With two groups, only one is offered: the group being edited is left out.
        waitUntil { groups.childCount == 1 }
        assertEquals("自選2", groups.getChildAt(0).findViewById<TextView>(R.id.name_textView).text)
        groups.getChildAt(0).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rows().map { it.first } == listOf("2454") }
        // The transferred stock is removed from the first group and appended at the end of the
        // second.
        assertEquals(listOf("自選1" to listOf("2454"), "自選2" to listOf("2412", "2330")), env.groups())
    }

    @Test
    fun showsTheErrorPanelWhenTheServerRefusesAndRetries() {
        env.addGroup("自選1", "2330")
        // the watchlist was loaded a moment ago (so the page starts from the cache), then the server refuses
        runBlocking {
            // A provider built by hand fills the group cache from the server while the token is
            // still valid.
            CustomGroupProvider(CustomGroupApi(env.koin.get<CustomGroupWeb>()), env.koin.get<CustomGroupSetting>())
                .fetchCustomGroupFromServer(isInit = false)
        }
        val setting = env.koin.get<Setting>(BACKEND2_SETTING)
        val token = setting.accessToken
        setting.accessToken = AccessToken("") // signed out: the server answers 401
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        val activity = Robolectric.buildActivity(EditCustomGroupActivity::class.java, intent).setup().get()
        fun panel() = activity.findViewById<View>(R.id.api_error_response_constrainLayout)
        // The refused fetch must bring up the error panel, whose server-code message is checked
        // next.
        waitUntil { panel()?.visibility == View.VISIBLE }
        assertEquals(
            activity.getString(R.string.custom_group_kit_edit_page_error_server_code),
            activity.findViewById<TextView>(R.id.edit_error_response_message_textView).text.toString()
        )

        // A group is added while the page shows the error, so a second tab can only come from a
        // new fetch.
        env.addGroup("自選2")
        setting.accessToken = token
        activity.findViewById<View>(R.id.error_retry_button).performClick()
        // Retry with the token restored must hide the panel and show both groups as tabs, the new
        // one second.
        waitUntil { panel().visibility == View.GONE && activity.findViewById<TabLayout>(R.id.edit_stockList_tabLayout).tabCount == 2 }
        assertEquals("自選2", activity.findViewById<TabLayout>(R.id.edit_stockList_tabLayout).getTabAt(1)!!.text)
    }

    @Test
    fun aFetchCancelledWhileTheServerAnswersLetsTheNextFetchRun() {
        env.addGroup("自選1", "2330")
        val api = CustomGroupApi(env.koin.get<CustomGroupWeb>())
        // Completed once the first request is under way, so the cancel below hits it mid-call.
        val asked = CompletableDeferred<Unit>()
        // Only the first call hangs; every later call goes straight to the real API.
        var first = true
        // the first answer never comes: the page that asked is closed meanwhile
        val slowOnce = object : ICustomGroupApi by api {
            override suspend fun fetchCustomGroupFromServer(groupType: CustomGroupType): Result<List<CustomGroupData>> {
                if (first) {
                    first = false
                    asked.complete(Unit)
                    // Suspends indefinitely, so only cancellation ends this call.
                    delay(Long.MAX_VALUE)
                }
                return api.fetchCustomGroupFromServer(groupType)
            }
        }
        val provider = CustomGroupProvider(slowOnce, env.koin.get<CustomGroupSetting>())
        runBlocking {
            val fetch = launch(Dispatchers.IO) { provider.fetchCustomGroupFromServer(isInit = false) }
            asked.await()
            // cancelAndJoin returns only once the cancelled fetch has finished.
            fetch.cancelAndJoin()
            // The second fetch on the same provider must complete and return the one group seeded
            // on the server.
            assertEquals(listOf("自選1"), provider.fetchCustomGroupFromServer(isInit = false).getOrThrow().map { it.docName })
        }
    }
}
