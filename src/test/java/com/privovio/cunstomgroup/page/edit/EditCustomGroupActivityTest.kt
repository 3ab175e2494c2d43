/*
 * Drives the group tab of EditCustomGroupActivity against CustomGroupTestEnv: adding, renaming,
 * reordering and deleting groups. After each step it checks both the rows on screen and the groups
 * stored on the server. The server is seeded with one group holding one stock. Every change is
 * awaited with waitUntil, because it passes through background threads and the server.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.cunstomgroup.CustomGroupTestEnv
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupAdapter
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
class EditCustomGroupActivityTest {

    private val env = CustomGroupTestEnv()

    @After
    fun tearDown() = env.close()

    @Test
    fun addsRenamesSortsAndDeletesGroups() {
        env.addGroup("自選1", "2330")
        val intent = EditCustomGroupActivity.createIntent(
            RuntimeEnvironment.getApplication(),
            iSearchStock = GoToSearchStock(iGoToSingleDataPage = null)
        )
        val activity = Robolectric.buildActivity(EditCustomGroupActivity::class.java, intent).setup().get()
        // The group list sits on the second tab and exists only once that tab is selected, hence
        // the wait for the view itself.
        activity.findViewById<TabLayout>(R.id.edit_customGroup_tabLayout).getTabAt(1)!!.select()
        waitUntil { activity.findViewById<RecyclerView>(R.id.edit_group_recyclerView) != null }
        val list = activity.findViewById<RecyclerView>(R.id.edit_group_recyclerView)
        // When a row has no name text view, the safe call gives null and the entry reads "null",
        // so such a row never matches an expected name.
        fun names() = list.rows().map { it.findViewById<TextView>(R.id.group_name_textView)?.text.toString() }
        waitUntil { names() == listOf("自選1") }

        // add
        activity.findViewById<Button>(R.id.add_group_button).performClick()
        // Adding opens a second row, in which the name is typed and completed.
        waitUntil { list.childCount == 2 }
        list.getChildAt(1).findViewById<EditText>(R.id.edit_group_name_editText).setText("半導體")
        list.getChildAt(1).findViewById<Button>(R.id.edit_group_name_complete_button).performClick()
        waitUntil { names() == listOf("自選1", "半導體") }
        // The new group is stored behind the first and holds no stocks.
        assertEquals(listOf("自選1" to listOf("2330"), "半導體" to emptyList<String>()), env.groups())

        // rename
        list.getChildAt(0).findViewById<android.view.View>(R.id.rename_touch_view).performClick()
        waitUntil { list.getChildAt(0).findViewById<EditText>(R.id.edit_group_name_editText) != null }
        list.getChildAt(0).findViewById<EditText>(R.id.edit_group_name_editText).setText("長期")
        list.getChildAt(0).findViewById<Button>(R.id.edit_group_name_complete_button).performClick()
        waitUntil { names() == listOf("長期", "半導體") }

        // sort: what the drag handle's touch helper does on a move and on release
        (list.adapter as EditGroupAdapter).run {
            // Moving row 0 to 1 and then releasing swaps the two groups; the wait reads the
            // server, so the order must be saved and not only shown.
            onItemMoved(0, 1)
            onItemDragOut()
        }
        waitUntil { env.groups().map { it.first } == listOf("半導體", "長期") }

        // delete, after confirming
        list.getChildAt(0).findViewById<android.view.View>(R.id.delete_touch_view).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the sort, row 0 is the empty group, so the group that remains keeps the seeded
        // stock.
        waitUntil { names() == listOf("長期") }
        assertEquals(listOf("長期" to listOf("2330")), env.groups())
    }
}
