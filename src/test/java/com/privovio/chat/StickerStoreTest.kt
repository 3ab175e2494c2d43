/*
 * Opens StickerMainActivity and checks the full life of one sticker set on the server's list,
 * "Office". Downloading it must write its pictures into folder "2" under the app's external
 * Pictures directory. Deleting it in edit mode must empty that folder and make the set
 * downloadable again. office() and pictures() re-read the list and the disk on every call, so each
 * waitFor sees current state.
 */
package com.privovio.chat

import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.stickers.view.StickerMainActivity
import com.privovio.productionline.template.view.customview.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StickerStoreTest {

    private val room = ChatTestRoom()

    @After
    fun tearDown() = room.close()

    @Test
    fun listsDownloadsAndRemovesAStickerSet() {
        val activity = Robolectric.buildActivity(StickerMainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.chat_sticker_stickers_recyclerView)
        // The three sets must be listed in this order.
        waitFor("the sets") { list.texts(R.id.chat_sticker_folder_name_textView) == listOf("Bull and Bear", "Office", "Numbers") }
        // Finds the row again on each call, because rows may be rebound after a state change.
        fun office(): View = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.chat_sticker_folder_name_textView).text == "Office" }
        val folder = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "2")
        // list() returns null while the folder does not exist; icon files are left out, and the
        // names are sorted for a stable compare.
        fun pictures() = folder.list().orEmpty().filterNot { it.startsWith("icon") }.sorted()

        office().findViewById<View>(R.id.chat_sticker_download_button).performClick()
        waitFor("the download") { office().findViewById<View>(R.id.chat_sticker_download_completed_button).isVisible }
        assertEquals(listOf("201.png", "202.png", "203.png"), pictures())

        // Edit, delete the set and confirm; then leave editing.
        val edit = RoboMenuItem(R.id.chat_sticker_main_edit_option)
        // Selecting the edit item through onMenuItemSelected simulates a tap in the options menu;
        // the same call later leaves edit mode.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, edit)
        waitFor("edit mode") { office().findViewById<View>(R.id.chat_sticker_folder_delete_imageView).isVisible }
        office().findViewById<View>(R.id.chat_sticker_folder_delete_imageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for both the files to be removed and the delete icon to be hidden.
        waitFor("the removal") { pictures().isEmpty() && !office().findViewById<View>(R.id.chat_sticker_folder_delete_imageView).isVisible }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, edit)

        waitFor("the set to be downloadable again") { office().findViewById<View>(R.id.chat_sticker_download_button).isVisible }
    }
}
