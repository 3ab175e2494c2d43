/*
 * Drives the forum tab of the community home against seeded server data. The tests check that
 * seeded posts are listed, that a like reaches both the server and the row, and that a row opens
 * the post detail with its replies. They also check that posts still load when the announcements
 * call fails, and that folding the announcement removes its row. JUnit creates a fresh test
 * instance per method, so each test gets its own CommunityTestClub and closes it in tearDown.
 * rowWith finds an on-screen row by its content text.
 */
package com.privovio.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.community.page.postdetail.PostDetailActivity
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.source.remote.service.ocean.RemoteOceanDataSource
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import com.privovio.standin.server.routes.TARGET_ARTICLE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ForumTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun forumListsPostsLikesOneAndOpensItsDetailWithReplies() {
        val bobsPost = club.post(club.bob, "Bob 的第一篇")
        club.post(club.alice, "版主的公告前言")
        // Seeded before the page opens, so the detail page's first load already has the reply.
        synchronized(club.server.lock) { club.server.state.addReply(bobsPost.id, club.alice.id, "回覆 Bob") }

        val (activity, _) = club.open()
        val list = activity.findViewById<RecyclerView>(R.id.forum_post_recyclerView)
        // Each poll runs layOut, because a RecyclerView binds children only during layout, so new
        // data shows up in texts() only after this step.
        waitFor("the club's posts") {
            layOut(activity.window.decorView)
            list.texts(R.id.content_text_view).containsAll(listOf("Bob 的第一篇", "版主的公告前言"))
        }

        val row = list.rowWith("Bob 的第一篇")
        row.findViewById<View>(R.id.like_button).performClick()
        // Both halves must hold: the server counts exactly one like, and the row re-bound
        // afterwards shows "1".
        waitFor("the like on the server and in the list") {
            layOut(activity.window.decorView)
            synchronized(club.server.lock) { club.server.state.likeCount(TARGET_ARTICLE, bobsPost.id) } == 1 &&
                list.rowWith("Bob 的第一篇").findViewById<android.widget.TextView>(R.id.like_count_textView).text == "1"
        }

        list.rowWith("Bob 的第一篇").performClick()
        // Robolectric records the detail launch instead of running it, so the test builds
        // PostDetailActivity itself from the recorded intent.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PostDetailActivity::class.java.name, started.component?.className)
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, started).setup().get()
        val replies = detail.findViewById<RecyclerView>(R.id.post_detail_recyclerView)
        waitFor("the post with its reply") {
            layOut(detail.window.decorView)
            replies.texts(R.id.reply_content_textView) == listOf("回覆 Bob")
        }
        assertTrue(replies.texts(R.id.content_text_view).contains("Bob 的第一篇"))
    }

    @Test
    fun forumListsPostsWhenTheAnnouncementsFailToLoad() {
        // Loaded with override before open(), so the screens get a source that delegates every
        // call to the remote source except getAllAnnouncement, which always fails.
        loadKoinModules(module(override = true) {
            single<OceanDataSource> {
                object : OceanDataSource by RemoteOceanDataSource(get()) {
                    override suspend fun getAllAnnouncement(channelId: Long) =
                        Result.failure<AnnouncementListResponse>(IOException("announcements down"))
                }
            }
        })
        club.post(club.bob, "Bob 的第一篇")

        val (activity, _) = club.open()
        val list = activity.findViewById<RecyclerView>(R.id.forum_post_recyclerView)
        waitFor("the club's posts") {
            layOut(activity.window.decorView)
            list.texts(R.id.content_text_view).contains("Bob 的第一篇")
        }
    }

    @Test
    fun foldingTheAnnouncementsRemovesTheAnnouncementRow() {
        // Pinning the returned article under the lock makes it the club's announcement.
        synchronized(club.server.lock) { club.post(club.alice, "置頂公告").pinned = true }
        club.post(club.bob, "Bob 的第一篇")
        val (activity, _) = club.open(mainStyle = CommunityMainStyle(forumStyle = CommunityForumStyle(isShowAnnounce = true)))
        val list = activity.findViewById<RecyclerView>(R.id.forum_post_recyclerView)
        waitFor("the announcement above the posts") {
            layOut(activity.window.decorView)
            // Six is the item count the adapter reaches once the pinned announcement is shown
            // above the posts.
            list.adapter?.itemCount == 6
        }
        val removed = mutableListOf<Int>()
        // Registered only after the list settles, so just the removals caused by the fold are
        // recorded.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                removed += positionStart
            }
        })
        // Position 1 holds the announcement row, whose folder view is clicked.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.folder_click_view).performClick()
        waitFor("the announcement folded") { removed.isNotEmpty() }
        // Exactly one removal is expected, starting at position 2.
        assertEquals(listOf(2), removed)
    }
}

/** The list row showing [text] as its content. */
fun RecyclerView.rowWith(text: String): View =
    (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<android.widget.TextView>(R.id.content_text_view)?.text?.toString() == text }
