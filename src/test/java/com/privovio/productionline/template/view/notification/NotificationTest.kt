package com.privovio.productionline.template.view.notification

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.view.customview.settle
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.openMain
import com.privovio.productionline.template.signIn
import com.privovio.productionline.template.startServer
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.notification.content.NotificationContentActivity
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.StockTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NotificationTest {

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
    fun notificationOpensItsArticleWithCommentsAndTakesANewComment() {
        // The lock block returns the reader and the article as a pair, which is destructured here.
        val (reader, article) = synchronized(server.lock) {
            val state = server.state
            val author = state.addMember(cellphone = "0911000001", password = "pw", nickname = "Teacher")
            val reader = state.addMember(cellphone = "0911000002", password = "pw", nickname = "Reader")
            // The notification channel (template_notification_channel_id) is the board posted to.
            val article = state.addArticle(author.id, "1001", "article", null, "Watch 2330 today",
                stockTags = listOf(StockTag("2330", null)))
            // A reply that already exists, so the comments list has one known entry before the new
            // one is sent.
            state.addReply(article.id, reader.id, "Thanks")
            reader to article
        }
        server.signIn(reader)

        val main = openMain()
        main.findViewById<android.view.View>(R.id.template_pick_stock_notification_imageButton).performClick()
        val bell = shadowOf(main).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, bell.component?.className)
        val list = Robolectric.buildActivity(NotificationActivity::class.java, bell).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.template_notification_recyclerView)
        // The channel's posts: this one, the newest, and those the data file publishes in it.
        val posts = 1 + server.published.values.count { it.board == "1001" }
        // childCount > 0 makes sure at least one row is laid out before getChildAt(0) is read.
        waitUntil { recycler.adapter?.itemCount == posts && recycler.childCount > 0 }
        // Each row names the post's author and its stock.
        assertEquals("Teacher 發表了 台積電 的隨記", recycler.getChildAt(0).findViewById<TextView>(R.id.template_title_textView).text.toString())
        recycler.getChildAt(0).performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(NotificationContentActivity::class.java.name, opened.component?.className)

        val content = Robolectric.buildActivity(NotificationContentActivity::class.java, opened).setup().get()
        val root = content.window.decorView
        val comments = content.findViewById<RecyclerView>(R.id.template_reply_list_recyclerView)
        waitUntil { "Watch 2330 today" in shownTexts(root) && "Thanks" in shownTexts(comments) }

        content.findViewById<EditText>(R.id.template_message_editText).setText("Noted, thank you")
        content.findViewById<android.view.View>(R.id.template_send_imageView).performClick()
        // Sent, the comment joins the list and the input is cleared.
        waitUntil { "Noted, thank you" in shownTexts(comments) }
        assertEquals("", content.findViewById<EditText>(R.id.template_message_editText).text.toString())
        // Compares reply texts in the state's iteration order, and the last reply must belong to
        // the reader.
        val replies = synchronized(server.lock) { server.state.replies.values.filter { it.articleId == article.id } }
        assertEquals(listOf("Thanks", "Noted, thank you"), replies.map { it.text })
        assertEquals(reader.id, replies.last().authorId)
    }

    @Test
    fun aRecreatedArticlePageShowsANewCommentInItsList() {
        val (reader, article) = synchronized(server.lock) {
            val author = server.state.addMember(cellphone = "0911000001", password = "pw", nickname = "Teacher")
            val reader = server.state.addMember(cellphone = "0911000002", password = "pw", nickname = "Reader")
            reader to server.state.addArticle(author.id, "1001", "article", null, "Watch 2330 today")
        }
        server.signIn(reader)
        // Built straight from createIntent with the article's id, without going through the list.
        val controller = Robolectric.buildActivity(NotificationContentActivity::class.java,
            NotificationContentActivity.createIntent(RuntimeEnvironment.getApplication(), article.id)).setup()
        waitUntil { "Watch 2330 today" in shownTexts(controller.get().window.decorView) }
        // A rotation: the fragment manager restores the page's fragments.
        val content = controller.recreate().get()
        val comments = content.findViewById<RecyclerView>(R.id.template_reply_list_recyclerView)
        waitUntil { "Watch 2330 today" in shownTexts(content.window.decorView) }
        content.findViewById<EditText>(R.id.template_message_editText).setText("After rotating")
        content.findViewById<android.view.View>(R.id.template_send_imageView).performClick()
        waitUntil { "After rotating" in shownTexts(comments) }
    }

    @Test
    fun anArticleThatFailsToLoadLeavesItsPageOpen() {
        val reader = synchronized(server.lock) { server.state.addMember(cellphone = "0911000002", password = "pw", nickname = "Reader") }
        server.signIn(reader)
        // No article with id 987654 is seeded in this test; only the reader exists.
        val content = Robolectric.buildActivity(NotificationContentActivity::class.java,
            NotificationContentActivity.createIntent(RuntimeEnvironment.getApplication(), 987654L)).setup().get()
        // The load fails (no such article): the page stays open, with no article shown.
        repeat(20) { settle() }
        assertEquals(false, content.isFinishing)
    }
}
