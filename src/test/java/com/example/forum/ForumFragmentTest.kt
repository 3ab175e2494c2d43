/*
 * Robolectric tests that host ForumFragment in a bare AppCompatActivity and drive it against a
 * ForumTestBackend: the article list with refresh and older pages, likes, replies with images, the
 * article page and its comment paging, posting a new article, the panel for viewers without read
 * access, and the rebinding of one reply row. Each test seeds the backend, opens the fragment
 * through open(), acts through views, touch events or Robolectric's activity shadows, and then
 * gates every check on waitUntil with a named condition. JUnit builds a new instance for each
 * test, so backend, owner and activity are never shared between tests, and tearDown stops the
 * backend after each one. photo() reads activity, so it may only run after open() or after a test
 * has set activity itself.
 */
package com.example.forum

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.forum.databinding.ForumViewHolderContentReplyBinding
import com.example.forum.model.callback.NoAuthButtonClickAction
import com.example.forum.model.callback.ReplyArticleClickAction
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.Image
import com.example.forum.model.interfaceimpl.StockTagSingleDataPage
import com.example.forum.view.forum.ForumFragment
import com.example.forum.view.forum.ForumPostAdapter
import com.example.forum.view.forum.OverScrollLayout
import com.example.forum.view.forum.newpost.NewPostActivity
import com.example.forum.view.forum.detail.ArticleDetailActivity
import com.example.forum.view.forum.detail.ReplyArticleAdapter
import com.example.forum.view.forum.detail.ReplyViewHolder
import com.privovio.cunstomgroup.page.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForumFragmentTest {

    private val backend = ForumTestBackend()
    /**
     * The owner's id serves as the forum channel id in open() and as the author of every seeded
     * article, so the list shows the owner's own posts.
     */
    private val owner = backend.state.addMember(nickname = "Club owner")
    private lateinit var activity: AppCompatActivity

    @After
    fun tearDown() = backend.stop()

    /**
     * canReadContent also sets vip in userInfo, so open(false) gives a viewer who is neither
     * allowed to read nor vip.
     */
    private fun open(canReadContent: Boolean = true): View {
        val settings = TestForumSettingInfo(
            forumChannelId = owner.id,
            author = Author(backend.viewer.id, backend.viewer.nickname, ""),
            canReadContent = canReadContent,
            userInfo = userInfo(vip = canReadContent)
        )
        // commitNow attaches the fragment at once, so its views can be found as soon as open()
        // returns.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ForumFragment.newInstance(settings)).commitNow()
        return activity.findViewById(android.R.id.content)
    }

    private val View.list: RecyclerView get() = findViewById(R.id.forum_recyclerView)

    /**
     * Reads only rows that are attached as child views, that is, the rows laid out on screen,
     * while articles() reads the adapter's whole list.
     */
    private fun RecyclerView.contents() = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.content_textView).text.toString()
    }

    /** The articles the list holds, in order. */
    private fun RecyclerView.articles() = (adapter as ForumPostAdapter).currentList.map { it.content }

    @Test
    fun listShowsTheChannelsArticlesRefreshesAndLoadsOlderPages() {
        backend.post(owner.id, owner.id, 20)
        val root = open()
        // Of the 20 articles seeded, the first page holds 15, newest first, so "Article 20" heads
        // it.
        waitUntil("first page") { root.list.adapter?.itemCount == 15 }
        assertEquals("Article 20", root.list.contents().first())

        // A new article, then a pull to refresh.
        backend.post(owner.id, owner.id, 1) { "Fresh news" }
        val refresh = root.findViewById<SwipeRefreshLayout>(R.id.article_swipeRefreshLayout)
        // Reads SwipeRefreshLayout's private listener field by reflection and calls onRefresh on
        // the listener the fragment registered, just as a finished pull would.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        waitUntil("refreshed list") { root.list.articles().firstOrNull() == "Fresh news" }

        // Pulled up at the end of the list: the older articles follow.
        root.list.scrollToPosition(root.list.adapter!!.itemCount - 1)
        // If the refreshed page also holds 15 items, "Fresh news" and then "Article 20" down to
        // "Article 7", its last row shows once the scroll has reached the end.
        waitUntil("list at its end") { root.list.contents().contains("Article 7") }
        val overScroll = root.findViewById<OverScrollLayout>(R.id.overScrollLayout)
        val y = overScroll.height / 2f
        // A drag from the middle of the layout to 150 px higher and a lift there make an upward
        // pull at the end of the list.
        overScroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        overScroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, y - 150f, 0))
        overScroll.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, y - 150f, 0))
        // 20 seeded articles plus 1 fresh one make 21, so the older page has brought the rest, and
        // the oldest, "Article 1", comes last.
        waitUntil("older page") { root.list.articles().size == 21 }
        assertEquals("Article 1", root.list.articles().last())
    }

    @Test
    fun likeAndReplyWithAnImage() {
        val article = backend.post(owner.id, owner.id, 1).single()
        // The reply tests set both the viewer's phoneBound flag and isBindCellPhone on the
        // backend's white-list parameter before opening.
        backend.viewer.phoneBound = true
        backend.whiteListParameter.isBindCellPhone = true
        val root = open()
        waitUntil("article") { root.list.childCount == 1 }
        val item = root.list.getChildAt(0)

        item.findViewById<View>(R.id.like_button_frameLayout).performClick()
        waitUntil("like") { backend.state.likedBy(backend.viewer.id, "article", article.id) }
        waitUntil("like count") { root.list.getChildAt(0).findViewById<TextView>(R.id.like_count_textView).text == "1" }

        root.list.getChildAt(0).findViewById<View>(R.id.upload_imageView).performClick()
        // The picker is started from the activity's shadow, so the test waits until a start
        // request has been recorded.
        waitUntil("image picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Hands back the photo's file Uri as a successful pick result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        root.list.getChildAt(0).findViewById<EditText>(R.id.input_reply_editText).setText("Nice chart")
        root.list.getChildAt(0).findViewById<View>(R.id.send_imageView).performClick()

        waitUntil("reply on the server") { backend.state.repliesOf(article.id, null).isNotEmpty() }
        val reply = backend.state.repliesOf(article.id, null).single()
        assertEquals("Nice chart", reply.text)
        assertEquals(1, reply.images.size)
        // The reply must also reach the one article held in the adapter's list, not only the
        // server.
        waitUntil("reply in the list") {
            (root.list.adapter as ForumPostAdapter).currentList.single().replyList.map { it.content } == listOf("Nice chart")
        }
        waitUntil("reply count") { root.list.getChildAt(0).findViewById<TextView>(R.id.reply_count_textView).text == "1則留言" }
    }

    @Test
    fun aTapAfterAPullStillReachesTheList() {
        val article = backend.post(owner.id, owner.id, 1).single()
        val root = open()
        waitUntil("article") { root.list.childCount == 1 }
        val overScroll = root.findViewById<OverScrollLayout>(R.id.overScrollLayout)
        val y = overScroll.height / 2f
        // A pull down at the list's top drags it, and the lift puts it back.
        overScroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        // Here the drag goes 150 px down from the middle, a pull at the top of the list, and the
        // lift follows at the same point.
        overScroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, y + 150f, 0))
        overScroll.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, y + 150f, 0))

        // A tap on the like button next.
        val like = root.list.getChildAt(0).findViewById<View>(R.id.like_button_frameLayout)
        // Window positions of the button and of the layout give the button's centre in the
        // layout's own coordinates. For instance, a button at (600, 300) sized 80 by 40 in a
        // layout at (0, 100) gives x 640 and tapY 220.
        val at = IntArray(2).also { like.getLocationInWindow(it) }
        val origin = IntArray(2).also { overScroll.getLocationInWindow(it) }
        val x = at[0] - origin[0] + like.width / 2f
        val tapY = at[1] - origin[1] + like.height / 2f
        // A new down and up 50 ms apart at one point make a tap after the pull has ended.
        overScroll.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, x, tapY, 0))
        overScroll.dispatchTouchEvent(MotionEvent.obtain(100, 150, MotionEvent.ACTION_UP, x, tapY, 0))
        waitUntil("like") { backend.state.likedBy(backend.viewer.id, "article", article.id) }
    }

    @Test
    fun opensAnArticleWithItsCommentsPagedAsTheyScroll() {
        val article = backend.post(owner.id, owner.id, 1) { "Earnings call notes" }.single()
        (1..15).forEach { backend.now += 1_000; backend.state.addReply(article.id, owner.id, "Comment $it") }
        val root = open()
        waitUntil("article") { root.list.childCount == 1 }

        root.list.getChildAt(0).findViewById<View>(R.id.reply_and_like_count_constraintLayout).performClick()
        // The tap starts the article page for a result, and its intent is used to build that page
        // directly.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        assertEquals("Earnings call notes", detail.findViewById<TextView>(R.id.content_textView).text.toString())
        val replies = detail.findViewById<RecyclerView>(R.id.reply_recyclerView)
        // The first page of comments holds 10 of the 15, newest first.
        waitUntil("first comments") { replies.adapter?.itemCount == 10 }
        assertEquals("Comment 15", (replies.adapter as ReplyArticleAdapter).currentList.first().content)

        // Scrolling to index 9, the last loaded comment, brings the remaining 5, so the list grows
        // to 15 with "Comment 1" last.
        replies.smoothScrollToPosition(9)
        waitUntil("older comments") { replies.adapter?.itemCount == 15 }
        assertEquals("Comment 1", (replies.adapter as ReplyArticleAdapter).currentList.last().content)
    }

    @Test
    fun aReplyOnTheArticlePageShowsInItsCountAndBackOnTheList() {
        backend.post(owner.id, owner.id, 1)
        backend.viewer.phoneBound = true
        backend.whiteListParameter.isBindCellPhone = true
        val root = open()
        waitUntil("article") { root.list.childCount == 1 }
        root.list.getChildAt(0).findViewById<View>(R.id.reply_and_like_count_constraintLayout).performClick()
        val start = shadowOf(activity).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java, start.intent).setup().get()
        val noReply = detail.findViewById<View>(R.id.no_reply_textView)
        // The "no replies" view is shown while the article has no replies and is hidden once one
        // has been sent.
        waitUntil("no replies yet") { noReply.visibility == View.VISIBLE }
        detail.findViewById<EditText>(R.id.input_reply_editText).setText("First!")
        detail.findViewById<View>(R.id.send_imageView).performClick()
        waitUntil("reply count") { detail.findViewById<TextView>(R.id.reply_count_textView).text == "1則留言" }
        assertEquals(View.GONE, noReply.visibility)

        // A result set after the page has closed never reaches the list: it closes once it is set.
        detail.finish()
        // The page does not finish at once after finish() is called; the next wait looks for it to
        // close later.
        assertFalse(detail.isFinishing)
        waitUntil("page closed") { detail.isFinishing }
        // Passes the closed page's result code and intent back to the host as the result of the
        // original start request.
        shadowOf(activity).receiveResult(start.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        waitUntil("reply on the list") { root.list.getChildAt(0).findViewById<TextView>(R.id.reply_count_textView).text == "1則留言" }
        assertEquals(listOf("First!"), (root.list.adapter as ForumPostAdapter).currentList.single().replyList.map { it.content })
    }

    @Test
    fun postsAnArticleWithAnImageAndAStockTag() {
        backend.viewer.phoneBound = true
        val root = open()
        val button = root.findViewById<View>(R.id.new_post_button)
        waitUntil("new-post button") { button.visibility == View.VISIBLE }
        // A down and an up at (5, 5) inside the button, 50 ms apart, tap it through its touch
        // handling.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        val newPostStart = shadowOf(activity).nextStartedActivityForResult
        val newPost = Robolectric.buildActivity(NewPostActivity::class.java, newPostStart.intent).setup().get()
        val bar = newPost.findViewById<ViewGroup>(R.id.toolbar)
        // The toolbar's title is the child right after the back image view.
        assertEquals("發表文章", (bar.getChildAt(bar.indexOfChild(newPost.findViewById(R.id.back_imageView)) + 1) as TextView).text)

        newPost.findViewById<EditText>(R.id.article_editText).setText("Buy the dip")
        newPost.findViewById<View>(R.id.add_picture_textView).performClick()
        val pick = shadowOf(newPost).nextStartedActivityForResult
        // Gives the new-post page a photo as a successful pick result, after which its image view
        // becomes visible.
        shadowOf(newPost).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        assertEquals(View.VISIBLE, newPost.findViewById<View>(R.id.article_multipleImageView).visibility)

        // The stock search page hands back the stock picked on it.
        newPost.findViewById<View>(R.id.tag_stock_button_textView).performClick()
        val search = shadowOf(newPost).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, search.intent.component?.className)
        val searchPage = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // onClick with the stock code "2330" and its name sets the result on the activity passed
        // in, and that activity's result intent is then fed back to the new-post page.
        StockTagSingleDataPage().onClick(searchPage, "2330", "台積電")
        shadowOf(newPost).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(searchPage).resultIntent)
        // One picked stock yields one tag view in the flexbox.
        assertEquals(1, newPost.findViewById<ViewGroup>(R.id.stock_tags_flexboxLayout).childCount)

        newPost.findViewById<View>(R.id.publish_button).performClick()
        waitUntil("published") { newPost.isFinishing }
        // Articles are looked up by the channel id as a string; single() also checks that exactly
        // one was posted.
        val posted = backend.state.articlesOf(owner.id.toString(), null).single()
        assertEquals("Buy the dip", posted.text)
        assertEquals(1, posted.images.size)
        assertEquals(listOf("2330"), posted.stockTags.map { it.code })

        // Returns the new-post page's result to the host, after which the list holds only the new
        // article.
        shadowOf(activity).receiveResult(newPostStart.intent, Activity.RESULT_OK, shadowOf(newPost).resultIntent)
        waitUntil("new article in the list") { root.list.articles() == listOf("Buy the dip") }
    }

    @Test
    fun aFreeUserSeesTheNoAuthPanelWhichOpensPurchase() {
        backend.post(owner.id, owner.id, 3)
        val root = open(canReadContent = false)
        // Without read access the panel is shown while the article list and the new-post button
        // are hidden.
        waitUntil("panel") { root.findViewById<View>(R.id.no_auth_constraintLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, root.findViewById<View>(R.id.article_swipeRefreshLayout).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.new_post_button).visibility)

        root.findViewById<View>(R.id.no_auth_button).performClick()
        val purchase = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PURCHASE_ACTION, purchase.intent.action)
        // The purchase screen is started with the request code that NoAuthButtonClickAction
        // declares.
        assertEquals(NoAuthButtonClickAction.REQUEST_CODE, purchase.requestCode)
    }

    @Test
    fun aReplyRowReboundToAReplyWithoutAnImageDropsTheImageShownBefore() {
        // This test builds its own activity rather than calling open(), since it uses only a view
        // holder and photo() needs activity set.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val author = Author(owner.id, owner.nickname, "")
        val article = Article.Regular(1, author, "Chart", 0, imageSourceList = listOf(), stockTags = listOf(), isFold = false)
        val opened = mutableListOf<List<Image>>()
        // Any list of images the row tries to open is recorded in opened.
        val holder = ReplyViewHolder(ForumViewHolderContentReplyBinding.inflate(activity.layoutInflater), article, object : ReplyArticleClickAction {
            override fun setLikeClickArticleAction(mainArticle: Article.Regular, reply: Article.Reply) = Unit
            override fun setImageClickAction(imageList: List<Image>, position: Int, view: View) { opened.add(imageList) }
        })
        val row = holder.itemView.apply {
            // The row is measured at exactly 720 px wide with unbounded height and then laid out
            // at its measured size.
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        val image = row.findViewById<ImageView>(R.id.reply_content_imageView)
        holder.bind(Article.Reply(2, author, "With a chart", 0, image = Image(filePath = Uri.fromFile(photo()))))
        // The first reply carries an image, so the test waits until the row's image view has a
        // drawable.
        waitUntil("the reply's image") { image.drawable != null }

        // Rebinding the same holder to a reply with an empty Image must clear that drawable, and a
        // tap on the image view must not open any images.
        holder.bind(Article.Reply(3, author, "Just words", 0, image = Image()))
        image.performClick()
        assertEquals(null, image.drawable)
        assertEquals(listOf<List<Image>>(), opened)
    }

    /** A small photo in the app's files, as the gallery hands it back. */
    private fun photo(): File = File(activity.filesDir, "photo.jpg").apply {
        // A 64 by 48 bitmap filled with blue, written as a JPEG at quality 90, so each call
        // rewrites the same file.
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
