/*
 * Opens the video list from the community tabs and checks that a video page plays the chosen
 * video. The seeded video has the newest stamp, so the test expects it first, followed by the
 * videos the data file publishes, newest first. It opens the home on the photo tab, selects the
 * video tab, waits for the rows, then clicks the first one. It builds VideoDetailActivity from the
 * recorded intent and waits for its WebView to load the video URL.
 */
package com.privovio.community

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import com.privovio.standin.server.routes.KIND_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun videoListOpensAVideoPageThatPlaysIt() {
        val videoUrl = club.server.url("videos/intro.mp4")
        synchronized(club.server.lock) {
            // The fourth argument is the title the list shows; the last is the video URL the page
            // is expected to load.
            club.server.state.addArticle(club.bob.id, "1", KIND_MEDIA, "操盤入門", "", listOf(club.server.url("previews/intro.png")), videoUrl)
        }
        // The list: this video, the newest, then those the data file publishes; the rows on the screen are its first ones.
        val published = club.server.published.values.filter { it.kind == KIND_MEDIA }.sortedByDescending { it.createdAt }.map { it.title }
        // As the app: its community opens on 相片, and 影音 is tapped.
        val (activity, fragment) = club.open(tab = 1)
        // Tab index 3 on the main tab layout is the video tab the app selects.
        fragment.requireView().findViewById<TabLayout>(R.id.community_main_tabLayout).getTabAt(3)!!.select()
        val list = { activity.findViewById<RecyclerView>(R.id.video_post_recyclerView) }
        waitFor("the video list") {
            layOut(activity.window.decorView)
            val titles = listOf("操盤入門") + published
            // Waits until the adapter holds every expected title and the rows on screen match the
            // head of that order.
            list()?.adapter?.itemCount == titles.size && list()!!.childCount > 0 &&
                list()!!.texts(R.id.video_title_textView) == titles.take(list()!!.childCount)
        }
        // Child 0 is the seeded video, because it is the newest.
        list()!!.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(VideoDetailActivity::class.java, started).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        // Robolectric's WebView records the last URL it loaded, so this waits until the page has
        // loaded the video's URL.
        waitFor("the video playing in the page") { shadowOf(webView).lastLoadedUrl == videoUrl }
    }
}
