package com.privovio.chat

import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.view.chat.ChatRoomMessageAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {

    private val room = ChatTestRoom()

    @After
    fun tearDown() = room.close()

    private fun RecyclerView.shownTexts(): List<String> =
        (adapter as ChatRoomMessageAdapter).currentList
            .filterIsInstance<ChatMessage.ShowMessage>()
            .map { (it.content as com.privovio.chat.base.model.variable.Content.Text).text }

    @Test
    fun opensTheRoomWithItsHistoryPageByPage() {
        (1..30).forEach { room.say(room.bob, "message $it") }
        val (_, fragment) = room.open()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.chat_room_message_recyclerView)

        waitFor("the first page") { list.shownTexts().size == 20 }
        assertEquals((11..30).map { "message $it" }, list.shownTexts())

        list.scrollToPosition(0)
        waitFor("the older page") { list.shownTexts().size == 30 }
        assertEquals((1..30).map { "message $it" }, list.shownTexts())
    }
}
