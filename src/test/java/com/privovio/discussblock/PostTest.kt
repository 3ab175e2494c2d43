/*
 * Posts an article from a stock's forum list and follows it back onto the list. Pressing expand
 * starts PostActivity for a result. The test builds that activity from the captured intent, types
 * and sends the text, and checks the server's new article. It then returns RESULT_OK to the host,
 * so the list reloads with the new article first.
 */
package com.privovio.discussblock

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.article.ArticleActivity
import com.privovio.discussblock.view.list.ForumFragment
import com.privovio.discussblock.view.list.ForumListType
import com.privovio.discussblock.view.post.PostActivity
import com.privovio.productionline.template.view.customview.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PostTest {

    private val board = DiscussTestBoard()

    @After
    fun tearDown() = board.close()

    @Test
    fun postAnArticleWithTheStockTagAndSeeItAtTheTopOfTheList() {
        // An existing article gives the list content to show before posting.
        board.post(board.bob, "2330", "An older article")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ForumFragment.newInstance(DiscussFrom.STOCK_DETAIL)
            .apply { setForumListType(ForumListType.Latest.Stock("2330", "台積電", showInput = true)) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.forum_content_recyclerView)
        waitFor("the list") { list.textsOf(R.id.article_content_textView) == listOf("An older article") }

        // The full-page post box opens once the speaking check lets the member speak.
        fragment.requireView().findViewById<ImageView>(R.id.expand_imageView).pressDown()
        // The start is only requested after the speaking check completes asynchronously.
        waitFor("the post page") { shadowOf(host).peekNextStartedActivityForResult() != null }
        // Taking the request removes it from the queue; its intent is reused for receiveResult
        // below.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(PostActivity::class.java.name, request.intent.component?.className)

        // Robolectric records the start but does not run it, so the post page is built by hand
        // from the same intent.
        val post = Robolectric.buildActivity(PostActivity::class.java, request.intent).setup().get()
        post.findViewById<EditText>(R.id.content_editText).setText("Bullish on TSMC")
        // The post button becomes enabled only after text is entered.
        waitFor("the post button") { post.findViewById<TextView>(R.id.post_textView).isEnabled }
        post.findViewById<TextView>(R.id.post_textView).performClick()
        waitFor("the post to be sent") { post.isFinishing }
        // After sending, the post page starts ArticleActivity and finishes.
        assertEquals(ArticleActivity::class.java.name, shadowOf(post).nextStartedActivity.component?.className)

        // The test takes the last of the state's articles to be the new one.
        val posted = synchronized(board.server.lock) { board.server.state.articles.values.last() }
        assertEquals(listOf("Bullish on TSMC", "2330"), listOf(posted.text, posted.board))
        // The stock code from the list type becomes the article's only stock tag.
        assertEquals(listOf("2330"), posted.stockTags.map { it.code })

        // Delivering RESULT_OK to the host is what makes the list reload, as the following wait
        // expects.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor("the new article at the top") { list.textsOf(R.id.article_content_textView).firstOrNull() == "Bullish on TSMC" }
        assertEquals(listOf("Bullish on TSMC", "An older article"), list.textsOf(R.id.article_content_textView))
    }
}
