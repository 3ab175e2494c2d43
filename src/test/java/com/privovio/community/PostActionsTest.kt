/*
 * Runs an owner's post actions through the bottom sheet: reporting another member's post, pinning
 * it and deleting her own post. It first waits until the stored rank reads Owner and both posts
 * are listed. Each action opens the row's more-actions sheet, presses an entry with
 * clickInLatestDialog and confirms the alert that follows. Each action is then checked on the
 * server, and the delete also on the list.
 */
package com.privovio.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import com.privovio.standin.server.routes.TARGET_ARTICLE
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostActionsTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun ownerReportsPinsAndDeletesThroughTheBottomSheet() {
        val bobsPost = club.post(club.bob, "Bob 的貼文")
        val alicesPost = club.post(club.alice, "版主的貼文")
        val (activity, _) = club.open(mainStyle = CommunityMainStyle(forumStyle = CommunityForumStyle(isShowAnnounce = true)))
        val list = activity.findViewById<RecyclerView>(R.id.forum_post_recyclerView)
        // Reads the community preferences from the Koin graph, where the app stores the signed-in
        // member's rank in the club.
        val preferences = KoinJavaComponent.get(CommunitySharedPreferences::class.java, COMMUNITY_SHARED_PREFERENCES_NAME)
        waitFor("the posts, with Alice known as the club's owner") {
            layOut(activity.window.decorView)
            // Waiting for the Owner rank before opening any sheet ensures the sheet is built with
            // the owner's entries.
            preferences.userRank == Author.UserRanking.Owner &&
                list.texts(R.id.content_text_view).containsAll(listOf("Bob 的貼文", "版主的貼文"))
        }

        moreActions(activity, list, "Bob 的貼文")
        clickInLatestDialog("檢舉貼文")
        confirmLatestDialog()
        waitFor("the report on the server") {
            // Checked under the lock, because the report list lives in the server's shared state.
            synchronized(club.server.lock) { club.server.state.reports.any { it.targetKind == TARGET_ARTICLE && it.targetId == bobsPost.id } }
        }

        moreActions(activity, list, "Bob 的貼文")
        clickInLatestDialog("設為公告")
        confirmLatestDialog()
        // Reads the pinned flag of the Article returned by post(), which the server updates when
        // the pin request arrives.
        waitFor("the post pinned") { synchronized(club.server.lock) { bobsPost.pinned } }

        moreActions(activity, list, "版主的貼文")
        clickInLatestDialog("刪除貼文")
        confirmLatestDialog()
        waitFor("the post deleted on the server and gone from the list") {
            layOut(activity.window.decorView)
            // The deleted flag must be set on the server, and the row must also be gone from the
            // rows on screen.
            synchronized(club.server.lock) { alicesPost.deleted } && "版主的貼文" !in list.texts(R.id.content_text_view)
        }
    }

    private fun moreActions(activity: android.app.Activity, list: RecyclerView, text: String) {
        // Lays the views out first, so rowWith sees the rows for the latest data.
        layOut(activity.window.decorView)
        list.rowWith(text).findViewById<View>(R.id.more_action_touch_view).performClick()
    }
}
