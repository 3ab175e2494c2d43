/*
 * Drives a ChatRoomFragment opened through ChatTestRoom against its in-process server, and checks
 * what reaches the message list, the server's stored messages and the white-list callback. JUnit
 * builds a new instance for each test, so every test gets its own ChatTestRoom, and tearDown
 * closes it. Tests seed history with room.say and open the room with openConnected. They act on
 * real views, then poll with waitFor until the adapter's rows and serverTexts match. The extension
 * helpers turn adapter rows into plain strings, so history, sent text and stickers compare as
 * lists. The last test checks MutableEvent on its own.
 */
package com.privovio.chat

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.stickers.model.IStickerFolder
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.chat.ChatRoomMessageAdapter
import com.privovio.chat.view.sticker.StickerContainerFragment
import com.privovio.chat.view.sticker.StickerPagerFragment
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.os.SystemClock
import android.view.MotionEvent

@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {

    /**
     * Constructing ChatTestRoom calls startKoin and starts the server, so it must always be paired
     * with close().
     */
    private val room = ChatTestRoom()

    /**
     * Shuts the server down and then stops Koin; without stopKoin, the next test's startKoin would
     * find Koin already started.
     */
    @After
    fun tearDown() = room.close()

    /**
     * Keeps only shown messages, dropping other ChatMessage items such as
     * ChatMessage.UnReadDivider. The cast assumes the list is backed by ChatRoomMessageAdapter.
     */
    private val RecyclerView.messages: List<ChatMessage.ShowMessage>
        get() = (adapter as ChatRoomMessageAdapter).currentList.filterIsInstance<ChatMessage.ShowMessage>()

    /**
     * Text content gives its text, a sticker gives "sticker packageId/stickerId" (e.g. "sticker
     * 1/101"), and any other content gives its toString.
     */
    private fun RecyclerView.shownTexts(): List<String> = messages.map {
        when (val content = it.content) {
            is Content.Text -> content.text
            is Content.Sticker -> "sticker ${content.packageId}/${content.stickerId}"
            else -> content.toString()
        }
    }

    private fun serverTexts(): List<String> = synchronized(room.server.lock) {
        room.server.state.chatMessages.values.filter { !it.deleted && it.type != "@Delete" }.map { it.content["text"] ?: it.content.toString() }
    }

    /**
     * Waits until the server counts exactly one socket in ROOM_ID, so that later sends and server
     * pushes go through a live connection.
     */
    private fun openConnected(): View {
        val (_, fragment) = room.open()
        waitFor("the room's socket") { room.server.chat.onlineCount(ChatTestRoom.ROOM_ID) == 1 }
        return fragment.requireView()
    }

    /**
     * With 30 messages stored, the first page holds the newest 20 (11..30); scrolling to the top
     * loads the older 10, giving 1..30 in order.
     */
    @Test
    fun opensTheRoomWithItsHistoryPageByPage() {
        (1..30).forEach { room.say(room.bob, "message $it") }
        val view = openConnected()
        val list = view.findViewById<RecyclerView>(R.id.chat_room_message_recyclerView)

        waitFor("the first page") { list.shownTexts().size == 20 }
        assertEquals((11..30).map { "message $it" }, list.shownTexts())
        // The single open socket makes the online label read "1 人在線上".
        waitFor("the online count") { view.findViewById<TextView>(R.id.online_people_textView).text == "1 人在線上" }

        // Reaching position 0 is what triggers the older page.
        list.scrollToPosition(0)
        waitFor("the older page") { list.shownTexts().size == 30 }
        assertEquals((1..30).map { "message $it" }, list.shownTexts())
        assertEquals("Bob", list.messages.first().chatUser.userName)
    }

    /**
     * The message appears only after the server echoes it over the socket.
     */
    @Test
    fun sendsTextThatComesBackOverTheSocket() {
        val view = openConnected()
        val list = view.findViewById<RecyclerView>(R.id.chat_room_message_recyclerView)

        view.findViewById<EditText>(R.id.message_editText).setText("hello room")
        view.findViewById<View>(R.id.input_message_imageView).performClick()

        // Requiring exactly one row means a local copy plus the echoed one would fail here.
        waitFor("the message back from the server") { list.shownTexts() == listOf("hello room") }
        assertEquals(room.alice.id, list.messages.single().chatUser.userId)
        // A message sent by the signed-in member does not create an unread divider.
        assertTrue(ChatMessage.UnReadDivider !in (list.adapter as ChatRoomMessageAdapter).currentList) // her own message is read
        // The newest row is laid out as the sender's own text, because room.alice sent it.
        assertEquals(ChatRoomMessageAdapter.ItemType.TEXT_ME.type, list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1))
        assertEquals(listOf("hello room"), serverTexts())
        assertEquals("", view.findViewById<EditText>(R.id.message_editText).text.toString())
    }

    /**
     * Logged in by e-mail with no phone bound, the white list must answer NeedBindCellphone, and
     * the text must never be sent.
     */
    @Test
    fun aMemberTheWhiteListRefusesCannotSend() {
        // Alice as a member logged in by e-mail, her phone not bound and she not on the server's white list.
        room.whiteList.apply { userEmail = "alice@example.org"; isBindCellPhone = false; isCellphoneLogin = false }
        // results lives in a companion object and is shared by every RecordingCallback and every
        // test, so it is emptied first.
        ChatTestRoom.RecordingCallback.results.clear()
        val view = openConnected()

        view.findViewById<EditText>(R.id.message_editText).setText("hello room")
        view.findViewById<View>(R.id.input_message_imageView).performClick()

        waitFor("the app to be told") { ChatTestRoom.RecordingCallback.results.isNotEmpty() }
        assertEquals(listOf<WhiteListInspectorResult>(WhiteListInspectorResult.NeedBindCellphone), ChatTestRoom.RecordingCallback.results)
        // Gives any late send time to reach the server before the check below that nothing
        // arrived.
        Thread.sleep(300)
        assertEquals(emptyList<String>(), serverTexts())
        // The refused text stays in the input.
        assertEquals("hello room", view.findViewById<EditText>(R.id.message_editText).text.toString())
    }

    /**
     * Long-pressing a row opens a popup menu; picking the delete entry and confirming the dialog
     * removes the message locally and on the server.
     */
    @Test
    fun deletesOwnMessageFromTheRoom() {
        room.say(room.alice, "oops")
        room.say(room.bob, "hi")
        val view = openConnected()
        val list = view.findViewById<RecyclerView>(R.id.chat_room_message_recyclerView)
        waitFor("the history") { list.shownTexts() == listOf("oops", "hi") }
        // The adapter's list can change before the RecyclerView has bound rows, so this waits for
        // a row that shows the text.
        waitFor("the rows") { list.texts(R.id.chat_message_textView).contains("oops") }

        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.chat_message_textView)?.text?.toString() == "oops" }
        row.findViewById<View>(R.id.message_frameLayout).performLongClick()
        // The menu is found through Robolectric's record of the last popup window; layOut measures
        // it at 720×200 so its RecyclerView creates children to click.
        val menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        layOut(menu, 720, 200)
        val menuList = menu.findViewById<RecyclerView>(R.id.message_menu_recyclerView)
        val delete = (0 until menuList.childCount).map { menuList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.chat_menu_textView).text == "刪除" }
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the message to go") { list.shownTexts() == listOf("hi") }
        assertEquals(listOf("hi"), serverTexts())
    }

    /**
     * A delete pushed over the socket must hold while older history reloads, including pages read
     * from the local database.
     */
    @Test
    fun aMessageDeletedOnTheServerStaysGoneWhenOlderMessagesLoad() {
        val oops = room.say(room.alice, "oops")
        room.say(room.bob, "hi")
        val view = openConnected()
        val list = view.findViewById<RecyclerView>(R.id.chat_room_message_recyclerView)
        waitFor("the history") { list.shownTexts() == listOf("oops", "hi") }

        // Alice deletes it from her other device: the room is told over the socket.
        synchronized(room.server.lock) { room.server.chat.delete(ChatTestRoom.ROOM_ID, oops.id, room.alice.id) }
        // The delete arrives over the socket, so the row goes without any local action.
        waitFor("the message to go") { list.shownTexts() == listOf("hi") }
        // Laid out at the top, the list loads its older messages (the local database first) for 1.5 s.
        val end = System.currentTimeMillis() + 1500
        // Every pass lays the list out at the top to keep triggering older loads, and asserts the
        // deleted text is still absent, which fails the test at once. The block returns true only
        // after 1.5 s.
        waitFor("older pages loaded") { layOut(list); assertEquals(listOf("hi"), list.shownTexts()); System.currentTimeMillis() > end }
    }

    @Test
    fun sendsAStickerFromTheStickerPanel() {
        // Set 1 was downloaded in the sticker store before.
        val stickerModel = KoinJavaComponent.get(StickerModel::class.java)
        // runBlocking runs the model's suspend calls; getOrThrow makes any failed fetch of
        // stickers 101–104 fail the test.
        runBlocking {
            listOf(101, 102, 103, 104).forEach { stickerModel.getSticker(1, it).getOrThrow() }
            stickerModel.addToShowList(object : IStickerFolder {
                override val stickerFolderId = 1
                override fun hasDownloaded() = true
            })
        }
        // Same wait as openConnected, but the fragment is kept to reach its child fragments.
        val (_, fragment) = room.open()
        waitFor("the room's socket") { room.server.chat.onlineCount(ChatTestRoom.ROOM_ID) == 1 }
        val view = fragment.requireView()
        view.findViewById<View>(R.id.sticker_imageView).performClick()
        val tabs = view.findViewById<TabLayout>(R.id.sticker_tabLayout)
        // The panel is expected to offer three tabs; tab 1 is chosen, and pager item 1 is expected
        // to follow.
        waitFor("the sticker tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.select()
        val panel = fragment.childFragmentManager.findFragmentByTag(StickerContainerFragment.TAG)!!
        // Several StickerPagerFragment pages can exist at once, so the wait looks for one whose
        // grid has bound all four stickers.
        waitFor("the set's page") { view.findViewById<ViewPager2>(R.id.sticker_viewPager2).currentItem == 1 &&
            panel.childFragmentManager.fragments.any { it is StickerPagerFragment && it.view?.findViewById<RecyclerView>(R.id.sticker_recyclerView)?.childCount == 4 } }
        val stickers = panel.childFragmentManager.fragments.filterIsInstance<StickerPagerFragment>()
            .first { it.requireView().findViewById<RecyclerView>(R.id.sticker_recyclerView).childCount == 4 }
            .requireView().findViewById<RecyclerView>(R.id.sticker_recyclerView)

        // The first tap picks the sticker, the second sends it.
        repeat(2) { stickers.tap(stickers.getChildAt(0)) }

        val list = view.findViewById<RecyclerView>(R.id.chat_room_message_recyclerView)
        // The sticker comes back over the socket as set 1, sticker 101.
        waitFor("the sticker back from the server") { list.shownTexts() == listOf("sticker 1/101") }
        assertEquals(ChatRoomMessageAdapter.ItemType.STICKER_ME.type, list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1))
        // serverTexts has no "text" entry for a sticker, so it falls back to the content map's
        // string.
        assertTrue(serverTexts().single().contains("stickerId=101"))
    }

    /**
     * Each of 20 new events registers an observer and sets a value right away; every value must be
     * heard once, in order 0..19.
     */
    @Test
    fun anEventSetRightAfterAnObserverRegistersReachesIt() {
        // Registering and setting within the same millisecond is the common case.
        val heard = mutableListOf<Int>()
        repeat(20) { n -> MutableEvent<Int>().apply { observeForever { heard += it }; value = n } }
        assertEquals((0 until 20).toList(), heard)
    }

    /**
     * Sends a real down/up pair through the RecyclerView's touch dispatch instead of performClick.
     * Child left/top are already in the list's coordinates because the child is a direct child.
     */
    private fun RecyclerView.tap(child: View) {
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val time = SystemClock.uptimeMillis()
        // Down's event time equals its down time; up follows 10 ms later.
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }
}
