/*
 * Tests the live-stream pages against a live article seeded on the server. The first test opens
 * the live tab, checks the list's order and opens one live, then plays it through the Privobex
 * SDK's media service. Because Robolectric's media controllers do not pass commands to a session,
 * the test reaches into the service with reflection and calls the play callback directly. The
 * second test joins the live chat, picks a sticker from the second set in the picker, and checks
 * that the message comes back over the socket and is stored on the server. Both tests bind the SDK
 * service first, because the detail page connects to it.
 */
package com.privovio.community

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.collection.SimpleArrayMap
import androidx.media.MediaBrowserServiceCompat
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.privovio.community.variable.livestream.LiveChatMessage
import com.privovio.community.page.livestream.detail.LiveStreamDetailActivity
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import com.privovio.standin.server.Article
import com.privovio.standin.server.routes.KIND_LIVE
import com.privovio.community.page.livestream.privobex.widget.PrivobexPlayerView
import io.privobex.android.sdk.media.PrivobexMediaService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun liveStreamPagePlaysTheLiveThroughTheSdk() {
        // The second argument is the board: "live" puts this article in the on-air group when the
        // list is ordered below.
        val live = synchronized(club.server.lock) {
            club.server.state.addArticle(
                club.bob.id, "live", KIND_LIVE, "盤中直播", "今日盤勢",
                listOf(club.server.url("covers/live.png")), club.server.url("lives/live.m3u8")
            )
        }
        // Bound before any page opens, so the player's bindService call resolves to this service
        // instance.
        val service = bindPlayerService()

        // The list: the lives the data file publishes and this one, those on air first, then those to
        // come, then the ended, each latest start first; the rows on the screen are its first ones.
        val status = listOf("live", "upcoming", "ended")
        // Orders by the board's index in status, then newest first. A board missing from status
        // gets index -1 and so sorts ahead of "live".
        val lives = (club.server.published.values.filter { it.kind == KIND_LIVE } + live)
            .sortedWith(compareBy<Article> { status.indexOf(it.board) }.thenByDescending { it.createdAt }).map { it.title }
        val (activity, _) = club.open(tab = 4)
        val list = { activity.findViewById<RecyclerView>(R.id.live_stream_post_recyclerView) }
        waitFor("the live list") {
            layOut(activity.window.decorView)
            // Waits until the adapter holds every expected live and the rows on screen match the
            // head of the expected order.
            list()?.adapter?.itemCount == lives.size && list()!!.childCount > 0 &&
                list()!!.texts(R.id.live_stream_title_textView) == lives.take(list()!!.childCount)
        }
        // The child index is used as the list position, because the list is still at its top.
        list()!!.getChildAt(lives.indexOf("盤中直播")).performClick()
        val started = shadowOf(activity).nextStartedActivity
        val detail = Robolectric.buildActivity(LiveStreamDetailActivity::class.java, started).setup().get()
        val playerView = detail.findViewById<PrivobexPlayerView>(R.id.privobex_playerView)
        // The service makes its playback callbacks when it accepts a browser's connection.
        val playbackMap = PrivobexMediaService::class.java.getDeclaredField("mVideoPlaybackMap").apply { isAccessible = true }
        waitFor("the page's player connected to the SDK's service") { playbackMap.get(service) != null }

        // Robolectric's media controllers don't carry commands to the session: the play command the
        // page's player sends is handed to the session's callback as the framework would hand it.
        val playback = playbackMap.get(service) as SimpleArrayMap<*, *>
        // The entry under "ACTION_PLAY_CONTENT" is the SDK's VideoPlayback object, used as the
        // session callback; its private playbackState is read next.
        val callback = playback.get("ACTION_PLAY_CONTENT") as MediaSessionCompat.Callback
        callback.onPlayFromMediaId(playerView.mediaId, null)
        val state = Class.forName("io.privobex.android.sdk.media.VideoPlayback").getDeclaredField("playbackState")
            .apply { isAccessible = true }
        waitFor("the SDK playing the live's stream from the server") {
            // Buffering counts as success as well as playing, since the stream may not have
            // started yet.
            state.getInt(callback) in listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING)
        }
        // The page builds its media id as "live:" followed by the article id.
        assertEquals("live:${live.id}", playerView.mediaId)
    }

    /** The SDK's player service, bound in this process as a device would bind it. */
    private fun bindPlayerService(): PrivobexMediaService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PrivobexMediaService::class.java).create().get()
        val component = ComponentName(app, PrivobexMediaService::class.java)
        // Makes any bindService call for this component receive the binder that onBind returns for
        // the media browser interface.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component))
        )
        return service
    }

    @Test
    fun liveChatSendsAStickerFromThePickersSets() {
        bindPlayerService()
        val live = synchronized(club.server.lock) {
            club.server.state.addArticle(club.bob.id, "live", KIND_LIVE, "盤中直播", "今日盤勢", emptyList(), club.server.url("lives/live.m3u8"))
        }
        // The page takes the article id as an Int.
        val intent = LiveStreamDetailActivity.createIntent(RuntimeEnvironment.getApplication(), live.id.toInt(), "盤中直播")
        val detail = Robolectric.buildActivity(LiveStreamDetailActivity::class.java, intent).setup().get()
        // An online count of 1 for the room means the page's chat socket has joined.
        waitFor("the live chat's socket") { club.server.chat.onlineCount(live.id) == 1 }
        detail.findViewById<ToggleButton>(R.id.sticker_toggleButton).performClick()

        // The picker: a tab per set of the server's sticker store, each page that set's stickers.
        val tabs = { detail.findViewById<TabLayout>(R.id.sticker_tabLayout) }
        // One tab per set in the server's sticker store; three are expected.
        waitFor("the sets' tabs") { tabs()?.tabCount == 3 }
        tabs().getTabAt(1)!!.select()
        // A ViewPager2's first child is its internal RecyclerView, which holds the pages.
        val pages = detail.findViewById<ViewPager2>(R.id.sticker_viewPager).getChildAt(0) as RecyclerView
        val page = { pages.layoutManager!!.findViewByPosition(1)?.findViewById<RecyclerView>(R.id.content_recyclerView) }
        // Each poll advances the main looper by 100 ms, so selecting tab 1 can finish its smooth
        // scroll to page 1, which holds three stickers.
        waitFor("set 2's page (a smooth scroll)") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); page()?.childCount == 3 }
        page()!!.getChildAt(0).performClick()

        val chat = detail.findViewById<RecyclerView>(R.id.content_recyclerView)
        waitFor("the sticker back over the socket") { chat.adapter!!.itemCount == 1 }
        // The single chat item must have the view type the expected value derives from the Sticker
        // message type.
        assertEquals(LiveChatMessage.Type.Sticker.ordinal * 2, chat.adapter!!.getItemViewType(0))
        // The server must hold exactly one chat message for this room, whose content is the chosen
        // sticker's URL.
        assertEquals(mapOf("url" to club.server.url("api/chat/stickers/2/201.png")),
            synchronized(club.server.lock) { club.server.state.chatMessages.values.single { it.roomId == live.id }.content })
    }
}
