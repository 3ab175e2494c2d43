/*
 * Runs the single-article page against the StandInServer that DiscussTestBoard starts and signs
 * Alice into. The first test seeds an article with a reply, opens the page, likes it, refreshes
 * and replies. It checks both the rendered rows and the server state. The second test reads the
 * repository directly to check the follow flag of each author. The third deletes the article after
 * the page loads, so the like is rolled back. Server state is read only inside
 * synchronized(board.server.lock), matching the board's own helpers.
 */
package com.privovio.discussblock

import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.view.customview.waitFor
import org.robolectric.RuntimeEnvironment
import com.privovio.discussblock.model.repository.forum.singlearticle.SingleArticleRepository
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.article.ArticleActivity
import com.privovio.discussblock.view.article.viewitem.MainArticle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The 1600dp-tall screen gives the RecyclerView room to bind all rows, which textsOf can only find
 * once they exist as views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ArticleTest {

    /**
     * Each test gets its own board, which starts Koin globally. tearDown must close it, or the
     * next test's startKoin would fail because Koin is already running.
     */
    private val board = DiscussTestBoard()

    @After
    fun tearDown() = board.close()

    @Test
    fun openAnArticleLikeItAndReplyToIt() {
        val article = board.post(board.bob, "2330", "TSMC beats the estimates")
        board.reply(board.bob, article, "Agreed")

        // Opened as the article list opens it.
        val intent = ArticleActivity.createIntent(RuntimeEnvironment.getApplication(), article.id, DiscussFrom.STOCK_DETAIL, true)
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val page = activity.findViewById<RecyclerView>(R.id.single_article_content_recyclerView)
        // The wait counts bound text views rather than data, because the assertions below read
        // views.
        waitFor("the article and its reply") { page.textsOf(R.id.article_content_textView).size == 2 }
        assertEquals(listOf("TSMC beats the estimates", "Agreed"), page.textsOf(R.id.article_content_textView))
        assertEquals(listOf("1 則回覆"), page.textsOf(R.id.reply_count_textView))

        page.findViewById<ConstraintLayout>(R.id.like_constraintLayout).performClick()
        // The like request completes off the test thread, so the test polls the server's count
        // under its lock.
        waitFor("the like on the server") {
            synchronized(board.server.lock) { board.server.state.likeCount("article", article.id) } == 1
        }
        // Pulled down, the page shows the article as the server now has it.
        activity.viewModel.refreshContent()
        waitFor("the liked article") { page.textsOf(R.id.like_count_textView).firstOrNull() == "1" }

        activity.findViewById<EditText>(R.id.article_input_editText).setText("Me too")
        // pressDown sends only a touch-down, which is what the reply button reacts to.
        activity.findViewById<android.view.View>(R.id.reply_article_imageView).pressDown()
        waitFor("the new reply on the page") { page.textsOf(R.id.article_content_textView).size == 3 }
        // On the page, the new reply sits directly under the article, ahead of the older reply. On
        // the server, replies are kept in posting order, as the next assertion shows.
        assertEquals(listOf("TSMC beats the estimates", "Me too", "Agreed"), page.textsOf(R.id.article_content_textView))
        val replies = synchronized(board.server.lock) { board.server.state.repliesOf(article.id, null) }
        assertEquals(listOf(board.bob.id to "Agreed", board.alice.id to "Me too"), replies.map { it.authorId to it.text })
        // After a successful send, the input box is cleared.
        assertEquals("", activity.findViewById<EditText>(R.id.article_input_editText).text.toString())
    }

    @Test
    fun eachReplyAuthorIsFollowedOrNotOnTheirOwn() {
        val article = board.post(board.bob, "2330", "TSMC beats the estimates")
        board.reply(board.carol, article, "Agreed")
        // The signed-in member (Alice) follows Carol but not Bob, so only one of the two authors
        // should be flagged.
        synchronized(board.server.lock) { board.server.state.follows.add(board.alice.id to board.carol.id) }

        // Calls the repository directly with blockingGet. The list holds the article first, then
        // its reply.
        val articles = KoinJavaComponent.get(SingleArticleRepository::class.java).getArticle(article.id, true).blockingGet()
        // false for Bob, the article's author, and true for Carol, the reply's author.
        assertEquals(listOf(false, true), articles.map { it.author.isFan })
    }

    @Test
    fun aLikeOnAnArticleDeletedMeanwhileIsTakenBack() {
        val article = board.post(board.bob, "2330", "TSMC beats the estimates")
        val intent = ArticleActivity.createIntent(RuntimeEnvironment.getApplication(), article.id, DiscussFrom.STOCK_DETAIL, true)
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        val page = activity.findViewById<RecyclerView>(R.id.single_article_content_recyclerView)
        waitFor("the article") { page.textsOf(R.id.article_content_textView).size == 1 }
        // Deleting the article on the server after the page has loaded makes the coming like
        // request fail.
        synchronized(board.server.lock) { article.deleted = true }

        page.findViewById<ConstraintLayout>(R.id.like_constraintLayout).performClick()
        // Reads the view model's state rather than views, expecting exactly one MainArticle;
        // single() throws otherwise.
        fun shown() = activity.viewModel.state.value!!.articleList.filterIsInstance<MainArticle>().single()
        // The page marks the like immediately, before the server answers. The following wait then
        // sees it undone, and the count back at 0.
        assertTrue(shown().isLiked)
        waitFor("the like taken back") { !shown().isLiked }
        assertEquals(0, shown().likeCount)
    }
}
