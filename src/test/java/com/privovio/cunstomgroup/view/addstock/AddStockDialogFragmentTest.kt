/*
 * Drives the search page's add-stock dialog under Robolectric and checks that the stock ends up in
 * exactly the groups ticked. Three groups are seeded, the first and third already holding a code.
 * A code is then typed into the search box, and the single result's add control opens the dialog.
 * Two of the three rows are ticked before confirming. Lists and the dialog fill asynchronously, so
 * each step waits on a visible condition before acting.
 */
package com.privovio.cunstomgroup.view.addstock

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.CustomGroupTestEnv
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.page.search.OpenedStocks
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.rows
import com.privovio.cunstomgroup.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AddStockDialogFragmentTest {

    /**
     * A new environment per test instance, closed by tearDown after each test.
     */
    private val env = CustomGroupTestEnv()

    @After
    fun tearDown() = env.close()

    @Test
    fun addsASearchedStockToTheTwoGroupsChecked() {
        env.addGroup("自選1", "2330")
        env.addGroup("自選2")
        env.addGroup("自選3", "2317")
        val intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), iGoToSingleDataPage = OpenedStocks())
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<EditText>(R.id.search_editText) != null }
        activity.findViewById<EditText>(R.id.search_editText).setText("2454")
        val results = activity.findViewById<RecyclerView>(R.id.search_recyclerView)
        // The typed code is expected to match exactly one result, which is why the next line takes
        // child 0.
        waitUntil { results.childCount == 1 }
        results.getChildAt(0).findViewById<View>(R.id.add_stock_touch_view).performClick()

        // the dialog lists the member's groups, none holding the stock yet
        waitUntil { ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        val groups = dialog.findViewById<RecyclerView>(R.id.custom_group_add_stock_choose_recyclerView)
        waitUntil { groups.childCount == 3 }
        // Rows appear in the order the groups were added.
        assertEquals(listOf("自選1", "自選2", "自選3"), groups.rows().map { it.findViewById<TextView>(R.id.name_textView).text.toString() })
        assertEquals(listOf(false, false, false), groups.rows().map { it.findViewById<CheckBox>(R.id.choose_checkBox).isChecked })

        // one tap after the other, each taken into the dialog's list before the next
        val chosen = groups.adapter as AddStockAdapter
        // The tap goes to the row view itself, not its CheckBox, and the adapter's item is
        // expected to flip to checked.
        groups.getChildAt(0).performClick()
        waitUntil { chosen.currentList[0].isChecked }
        groups.getChildAt(2).performClick()
        waitUntil { chosen.currentList.map { it.isChecked } == listOf(true, false, true) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The searched code is appended after each chosen group's existing codes, and the unticked
        // middle group stays empty. The second value of each pair from env.groups() is that
        // group's code list.
        waitUntil { env.groups().map { it.second } == listOf(listOf("2330", "2454"), emptyList(), listOf("2317", "2454")) }
    }
}
