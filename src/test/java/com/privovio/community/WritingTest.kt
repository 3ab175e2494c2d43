package com.privovio.community

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.page.writingdetail.WritingDetailActivity
import com.privovio.community.page.writingdetail.comment.CommentDialogFragment
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import com.privovio.standin.server.routes.KIND_NOTE
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class WritingTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun articleListOpensAnArticleWhereACommentIsWrittenAndDeleted() {
        // The note is added under the server lock, and the returned note is kept so its replies
        // can be looked up later by its id.
        val note = synchronized(club.server.lock) {
            club.server.state.addArticle(club.bob.id, "course", KIND_NOTE, "第一堂課", "課程內容")
        }
        val (activity, _) = club.open(tab = 2)
        val list = { activity.findViewById<RecyclerView>(R.id.writing_post_recyclerView) }
        waitFor("the article list") {
            layOut(activity.window.decorView)
            list()?.texts(R.id.writing_post_title_textView) == listOf("第一堂課")
        }
        list()!!.getChildAt(0).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        waitFor("the signed-in article page") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        // Robolectric does not launch the started activity itself, so the captured intent is
        // handed to a new controller and the page runs with what the list put in it.
        val detail = Robolectric.buildActivity(WritingDetailActivity::class.java, started).setup().get()
        val loaded = shadowOf(detail.findViewById<android.webkit.WebView>(R.id.content_webView)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(club.server.url("datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx")))

        detail.findViewById<View>(R.id.reply_comment_imageButton).performClick()
        waitFor("the comments") { detail.supportFragmentManager.findFragmentByTag(CommentDialogFragment.TAG)?.view != null }
        val comments = detail.supportFragmentManager.findFragmentByTag(CommentDialogFragment.TAG)!!.requireView()
        comments.findViewById<EditText>(R.id.reply_editText).setText("好文")
        comments.findViewById<View>(R.id.reply_send_imageView).performClick()
        val commentList = comments.findViewById<RecyclerView>(R.id.comment_recyclerView)
        waitFor("the comment on the server and in the list") {
            layOut(comments)
            // The comment must reach both places before the test moves on: the note's replies on
            // the server and a row in the dialog's list.
            synchronized(club.server.lock) { club.server.state.repliesOf(note.id, null).map { it.text } } == listOf("好文") &&
                commentList.texts(R.id.community_comment_textView) == listOf("好文")
        }

        commentList.getChildAt(0).findViewById<View>(R.id.community_more_imageView).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup is never tapped on screen; its listener is called directly with the delete
        // item, as a tap on that item would do.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.community_comment_delete_item))
        confirmLatestDialog()
        // The deletion counts only once the server holds no replies for the note and the adapter
        // holds no items.
        waitFor("the comment deleted") {
            synchronized(club.server.lock) { club.server.state.repliesOf(note.id, null) }.isEmpty() &&
                commentList.adapter?.itemCount == 0
        }
    }

    @Test
    fun anIntentLinkInTheArticleOpensOnlyBrowsableActivitiesByNoNamedComponent() {
        val intent = WritingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1, club.server.url("course"))
        val detail = Robolectric.buildActivity(WritingDetailActivity::class.java, intent).setup().get()
        val web = detail.findViewById<android.webkit.WebView>(R.id.content_webView)
        // Only the String overload of shouldOverrideUrlLoading is called here, and that overload
        // is deprecated.
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(
            web, "intent:#Intent;component=${detail.packageName}/${WritingDetailActivity::class.java.name};S.text=x;end"
        )
        // The link names this app's own activity as its component. Even so, the request that is
        // started must carry no component and the browsable category, so only activities that
        // accept links can receive it.
        val started = shadowOf(detail).nextStartedActivity
        assertNull(started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }
}
