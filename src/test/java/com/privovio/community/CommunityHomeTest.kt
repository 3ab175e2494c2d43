/*
 * Opens the community home through CommunityTestClub and checks three things. The fixed set of six
 * tab titles must appear. The sixth tab's WebView must load the server's course URL. For a user
 * opened with isProUser = false, a forum gate must show in place of the posts, and its button must
 * reach a registered CommunityOutEventReceiver. Each test builds its own club, and tearDown closes
 * it.
 */
package com.privovio.community

import android.view.View
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.CommunityOutEventReceiver
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityHomeTest {
    /**
     * A new club per test instance; it is released in tearDown.
     */
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun homeShowsItsSixTabs() {
        val (_, fragment) = club.open()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.community_main_tabLayout)
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("討論", "相片", "文章", "影音", "直播", "學院"), names)
    }

    @Test
    fun coursePageOpensTheCourseTheAppNames() {
        // Tab index 5 is the sixth tab.
        val (activity, _) = club.open(tab = 5)
        waitFor("the course page") {
            // Lays out the whole window on every poll so the tab's views exist before the WebView
            // is looked up.
            layOut(activity.window.decorView)
            // lastLoadedUrl comes from the WebView's shadow, so no page is actually rendered.
            activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } == club.server.url("course")
        }
    }

    @Test
    fun freeUserMeetsTheForumGateThatSendsToPurchase() {
        club.post(club.bob, "只給會員看")
        var askedToBuy = 0
        // Counts each onForumNoAuth call, which is how the gate asks the app to open the purchase
        // page.
        val receiver = object : CommunityOutEventReceiver() {
            override fun onForumNoAuth() {
                askedToBuy++
            }
        }
        val (activity, _) = club.open(isProUser = false)
        // Registered on the opened activity, before the gate's button is clicked.
        CommunityOutEventManager.register(activity, receiver)
        waitFor("the gate instead of the posts") {
            activity.findViewById<NestedScrollView>(R.id.no_join_nestedScrollView)?.visibility == View.VISIBLE
        }
        activity.findViewById<View>(R.id.no_auth_button).performClick()
        // Exactly one request is expected for one click.
        waitFor("the app asked to open the purchase page") { askedToBuy == 1 }
        waitFor("the posts hidden behind the gate") {
            activity.findViewById<View>(R.id.forum_post_swipeRefreshLayout).visibility == View.GONE
        }
    }
}
