/*
 * Tests the stock forum list fragment, hosted in a plain AppCompatActivity. One test covers the
 * latest and popular orderings and the related-stocks row. It also checks that switching tabs
 * shows articles posted after the first load. Another test checks the sign-up dialog that a guest
 * gets on tapping the input. A third compares the related-stocks use case's order with the
 * repository's correlation scores.
 */
package com.privovio.discussblock

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.di.DISCUSS_BLOCK_USER_SCOPE_QUALIFIER
import com.privovio.discussblock.model.repository.relatedstock.RelatedStockRepository
import com.privovio.discussblock.model.usecase.relatedstock.RelatedStockUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.list.ForumFragment
import com.privovio.discussblock.view.list.ForumListAdapter
import com.privovio.discussblock.view.list.ForumListItem
import com.privovio.discussblock.view.list.ForumListType
import com.privovio.productionline.template.view.customview.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ForumListTest {

    private val board = DiscussTestBoard()

    @After
    fun tearDown() = board.close()

    /** Opens a stock's board as the stock info page embeds it. */
    private fun open(listType: ForumListType): Pair<ForumFragment, RecyclerView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ForumFragment.newInstance(DiscussFrom.STOCK_DETAIL).apply { setForumListType(listType) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, ForumFragment.TAG).commitNow()
        return fragment to fragment.requireView().findViewById(R.id.forum_content_recyclerView)
    }

    /**
     * Reads the adapter's current data, which includes rows that are not laid out as views.
     */
    private val RecyclerView.items: List<ForumListItem> get() = (adapter as ForumListAdapter).currentList

    @Test
    fun latestAndPopularListsShowTheServersArticlesOfTheStock() {
        val first = board.post(board.bob, "2330", "First thoughts on TSMC")
        board.post(board.alice, "2317", "Not about TSMC")
        val second = board.post(board.alice, "2330", "Second look at TSMC")
        val third = board.post(board.bob, "2330", "Third, the newest")
        // One like on the first article, so the popular list should put it ahead of the others.
        synchronized(board.server.lock) { board.server.state.setLike(board.alice.id, "article", first.id, true) }

        val (fragment, list) = open(ForumListType.Latest.Stock("2330", "台積電", showInput = true))
        waitFor("the latest articles and related stocks") {
            // Waits for both the related-stocks row and three article texts. The article on board
            // 2317 must not appear.
            list.items.any { it is ForumListItem.RelatedStock } && list.textsOf(R.id.article_content_textView).size == 3
        }
        // The latest list is newest first.
        assertEquals(listOf("Third, the newest", "Second look at TSMC", "First thoughts on TSMC"),
            list.textsOf(R.id.article_content_textView))
        val related = list.items.filterIsInstance<ForumListItem.RelatedStock>().single()
        assertEquals("2330", related.stockId)
        // Related stocks exist and never include the stock being viewed.
        assertTrue(related.relatedStocks.isNotEmpty() && related.relatedStocks.none { it.id == "2330" })
        // Like-count texts follow display order third, second, first. it[2] is the liked first
        // article, showing "1"; it[0] is the third, with no likes, showing "".
        assertEquals(listOf("1", ""), list.textsOf(R.id.like_count_textView).let { listOf(it[2], it[0]) })

        // onChanged switches the fragment's list type directly, as a tab change would.
        fragment.onChanged(ForumListType.Popular.Stock("2330", "台積電"))
        waitFor("the popular articles") {
            // The liked first article leads. Between the two unliked ones, the expected order is
            // third then second.
            list.items.filterIsInstance<ForumListItem.Article>().map { it.article.articleId } == listOf(first.id, third.id, second.id) &&
                list.textsOf(R.id.article_content_textView).firstOrNull() == "First thoughts on TSMC"
        }

        // Two articles posted since: each tab shows them right after switching, not a list cached before.
        val posted = listOf(board.post(board.alice, "2330", "Fourth"), board.post(board.bob, "2330", "Fifth")).map { it.id }
        fun shown() = list.items.filterIsInstance<ForumListItem.Article>().map { it.article.articleId }
        fragment.onChanged(ForumListType.Latest.Stock("2330", "台積電", showInput = true))
        // Latest is newest first, so its top two are Fifth then Fourth, the reverse of posting
        // order.
        waitFor("the latest with the new articles") { shown().take(2) == posted.reversed() }
        fragment.onChanged(ForumListType.Popular.Stock("2330", "台積電"))
        // Only presence is checked here, not where the unliked new articles land in the popular
        // order.
        waitFor("the popular with the new articles") { shown().size == 5 && shown().containsAll(posted) }
    }

    @Test
    fun aGuestWhoTapsTheInputIsAskedToSignUp() {
        // A guest member is created directly in the server state, then signed in.
        board.signIn(synchronized(board.server.lock) { board.server.state.addMember(guest = true) })
        val (fragment, _) = open(ForumListType.Latest.Stock("2330", "台積電", showInput = true))
        fragment.requireView().findViewById<View>(R.id.ask_question_textView).performClick()
        waitFor("the refusal dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // "前往註冊" is the positive button's label on the refusal dialog.
        assertEquals("前往註冊", (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text)
    }

    @Test
    fun relatedStocksComeMostRelatedFirst() {
        // Correlation scores per stock id, straight from the repository.
        val scores = KoinJavaComponent.get(RelatedStockRepository::class.java).getData("2330").blockingGet()
            .associate { it.stockId to it.correlation }
        // The use case is declared in the user scope, so it is taken from a scope created with
        // DISCUSS_BLOCK_USER_SCOPE_QUALIFIER.
        val useCase = KoinJavaComponent.getKoin().getOrCreateScope("discuss_user_scope_id", DISCUSS_BLOCK_USER_SCOPE_QUALIFIER)
            .get<RelatedStockUseCase>()
        val shown = useCase("2330").blockingGet().map { scores.getValue(it.id) }
        // At least two distinct scores are needed, so the order check below can actually fail.
        assertTrue(shown.distinct().size > 1)
        // Passes only when the shown scores are already in descending order.
        assertEquals(shown.sortedDescending(), shown)
    }
}
