package com.privovio.productionline.template.view.main

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.openMain
import com.privovio.productionline.template.signIn
import com.privovio.productionline.template.startServer
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.strategyexplanation.StrategyExplanationActivity
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.privovio.community.R as CommunityR

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainTabsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startServer()
        // The member is created while holding the server lock and then passed straight to signIn.
        server.signIn(synchronized(server.lock) { server.state.addMember(cellphone = "0911000009", password = "pw", nickname = "Member") })
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun communityTabShowsTheCommunityHome() {
        val activity = openMain(R.id.tab_community_contents_area)
        waitUntil { activity.findViewById<TabLayout>(CommunityR.id.community_main_tabLayout)?.tabCount == 6 }
        val tabs = activity.findViewById<TabLayout>(CommunityR.id.community_main_tabLayout)
        assertEquals(listOf("討論", "相片", "文章", "影音", "直播", "學院"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun moreTabListsItsEntriesAndOpensTheStrategyExplanation() {
        val activity = openMain(R.id.tab_more)
        val root = activity.window.decorView
        waitUntil { listOf("新手教學", "策略說明", "聯絡客服", "會員中心", "給我們評分", "分享給朋友").all { it in shownTexts(root) } }
        // Unlike shownTexts, findText ignores visibility; the !! fails the test if the label is
        // absent.
        val entry = findText(root, "策略說明")!!
        (entry.parent as View).performClick()
        // Takes started intents one at a time until the strategy explanation intent; a null ends
        // the sequence, and first then throws.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == StrategyExplanationActivity::class.java.name }
        // Robolectric does not launch started intents, so the page is built by hand from the
        // captured intent.
        val page = Robolectric.buildActivity(StrategyExplanationActivity::class.java, opened).setup().get()
        waitUntil { "外資特快車" in shownTexts(page.window.decorView) }
        assertEquals(StrategyExplanationActivity::class.java, page.javaClass)
    }

    @Test
    fun theChosenTabStaysWhenTheScreenIsRecreated() {
        // Built directly rather than through openMain, so the test relies only on the signed-in
        // state from setUp.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.main_menu_tab_bottomNavigationView).selectedItemId = R.id.tab_more
        // recreate replaces the activity with a new instance restored from saved state;
        // controller.get() returns that new instance.
        controller.recreate()
        val activity = controller.get()
        waitUntil { "策略說明" in shownTexts(activity.window.decorView) }
        assertEquals(R.id.tab_more, activity.findViewById<BottomNavigationView>(R.id.main_menu_tab_bottomNavigationView).selectedItemId)
    }

    /**
     * Depth-first search that returns the first match in child order, whether or not it is
     * visible.
     */
    private fun findText(view: View, text: String): View? = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
