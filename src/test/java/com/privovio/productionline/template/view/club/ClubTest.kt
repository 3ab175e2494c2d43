package com.privovio.productionline.template.view.club

import android.view.View
import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.chat.service.ChatRoomService
import com.privovio.chat.model.ChatHelper
import com.google.android.material.tabs.TabLayout
import com.privovio.productionline.template.R
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.openMain
import com.privovio.productionline.template.signIn
import com.privovio.productionline.template.startServer
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.purchase.PurchaseActivity
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.example.forum.R as ForumR

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ClubTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startServer()
        // The chat room's domain and socket, set as the app sets them, on this server.
        loadKoinModules(module(override = true) {
            // Because the module is declared with override = true, this binding replaces any
            // ChatRoomService definition that is already loaded.
            single<ChatRoomService> {
                Retrofit.Builder()
                    .baseUrl(server.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(get<Gson>(BACKEND2_GSON)))
                    .build()
                    .create(ChatRoomService::class.java)
            }
        })
        ChatHelper.setWebSocketUrl(server.chatSocketUrl, longArrayOf(1))
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Koin's context is global to the process, so stopping it lets the next test's application
        // start a new context without this test's overrides.
        stopKoin()
    }

    @Test
    fun clubTabShowsTheChatRoomTheAuthorForumAndALockedVipForum() {
        // Seeding is done while holding server.lock, and the block's last expression, the Viewer
        // member, becomes its result.
        val viewer = synchronized(server.lock) {
            val state = server.state
            val author = state.addMember(cellphone = "0911000007", password = "pw", nickname = "Author")
            // The club's ids (template strings): chat room 1, author forum 1002, VIP forum 1003.
            state.addChatMessage(1, author.id, "Text", mapOf("text" to "Morning, club"))
            state.addArticle(author.id, "1002", "article", null, "Author's weekly view")
            state.addArticle(author.id, "1003", "article", null, "VIP only picks")
            state.addMember(cellphone = "0911000008", password = "pw", nickname = "Viewer")
        }
        server.signIn(viewer)
        val activity = openMain(R.id.tab_club)
        val root = activity.window.decorView
        // The tab layout may not be inflated yet, so findViewById can give null; the safe call
        // then compares null with 3, which is false, and the loop keeps waiting.
        waitUntil { activity.findViewById<TabLayout>(R.id.template_forum_main_tabLayout)?.tabCount == 3 }
        val tabs = activity.findViewById<TabLayout>(R.id.template_forum_main_tabLayout)
        assertEquals(listOf("聊天室", "作者專區", "VIP社團"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The longer 15-second limit gives the chat message time to arrive from the server; this
        // is the first of the three pages checked.
        waitUntil(15_000) { "Morning, club" in shownTexts(root) }

        tabs.getTabAt(1)!!.select()
        waitUntil(15_000) { "Author's weekly view" in shownTexts(root) }

        // A free member sees the VIP forum locked; its button leads to the purchase page.
        tabs.getTabAt(2)!!.select()
        // More than one view can carry this id, so the wait accepts any visible one, and the click
        // below takes the first that is shown.
        waitUntil {
            root.findViewsWithId(ForumR.id.no_auth_constraintLayout).any { it.visibility == View.VISIBLE }
        }
        // With hiddenToo, even texts inside hidden views are searched, so the VIP article must not
        // be in the view tree at all.
        assertFalse("VIP only picks" in shownTexts(root, hiddenToo = true))
        root.findViewsWithId(ForumR.id.no_auth_button).first { it.isShown }.performClick()
        // The shadow records the intent the activity started; only its component class name is
        // compared.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * Walks the tree depth first in child order; a matching view is returned without searching its
     * own children.
     */
    private fun View.findViewsWithId(id: Int): List<View> = when {
        this.id == id -> listOf(this)
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsWithId(id) }
        else -> emptyList()
    }
}
