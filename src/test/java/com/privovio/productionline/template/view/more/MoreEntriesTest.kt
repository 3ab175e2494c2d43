package com.privovio.productionline.template.view.more

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privovio.productionline.template.R
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.signIn
import com.privovio.productionline.template.startServer
import com.privovio.productionline.template.view.customview.shownTexts
import com.privovio.productionline.template.view.more.functionlist.FunctionListFragment
import com.privovio.productionline.template.view.more.profile.EditNickNameActivity
import com.privovio.productionline.template.view.more.usercontent.UserContentFragment
import com.privovio.productionline.template.view.noviceguide.NoviceGuideActivity
import com.privovio.productionline.template.view.web.videoweb.VideoDetailActivity
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MoreEntriesTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startServer()
        // The member is created under the lock, and the sign-in happens after the lock is
        // released.
        server.signIn(synchronized(server.lock) { server.state.addMember(cellphone = "0911000004", password = "pw", nickname = "Old name") })
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun noviceGuidePagesThroughToStart() {
        val activity = Robolectric.buildActivity(NoviceGuideActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.template_guide_viewPage2)
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so page views
        // are looked up through their view holders by position.
        val pages = (pager.getChildAt(0) as RecyclerView)
        // Five pages show "下一頁" and the sixth shows "開始使用", so the guide has six pages. Each click
        // moves currentItem on by one, and the wait also needs the holder bound before its button
        // can be read.
        for (page in 0 until 5) {
            waitUntil { pager.currentItem == page && pages.findViewHolderForAdapterPosition(page) != null }
            val button = pages.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<Button>(R.id.template_guided_button)
            assertEquals("下一頁", button.text.toString())
            button.performClick()
        }
        waitUntil { pager.currentItem == 5 && pages.findViewHolderForAdapterPosition(5) != null }
        val start = pages.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<Button>(R.id.template_guided_button)
        assertEquals("開始使用", start.text.toString())
        start.performClick()
        // The button on the last page finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userHeaderOpensTheNicknamePageWhoseNameIsSavedOnTheServerAndShown() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, UserContentFragment.newInstance()).commitNow()
        val header = host.get().window.decorView
        // The header must show the member's cellphone and nickname from the server along with the
        // two membership labels.
        waitUntil { listOf("0911000004", "Old name", "一般會員", "升級VIP").all { it in shownTexts(header) } }

        host.get().findViewById<View>(R.id.template_user_profile_constrainLayout).performClick()
        // The click only records the intent on the shadow, and the test builds the activity from
        // it.
        val opened = shadowOf(host.get()).nextStartedActivity
        assertEquals(EditNickNameActivity::class.java.name, opened.component?.className)
        // The host is paused while the nickname page is open and resumed at the end, so the
        // header's new name has to arrive through the resume.
        host.pause()
        val activity = Robolectric.buildActivity(EditNickNameActivity::class.java, opened).setup().get()
        val input = activity.findViewById<EditText>(R.id.template_nick_name_editText)
        assertEquals("Old name", input.text.toString())
        input.setText("New name")
        activity.findViewById<View>(R.id.template_complete_textView).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() also asserts that the server holds exactly one member.
        assertEquals("New name", synchronized(server.lock) { server.state.members.values.single().nickname })

        host.resume()
        waitUntil { "New name" in shownTexts(header) }
    }

    @Test
    fun theFunctionListShowsItsRowsOnceWhenItsViewIsMadeAgain() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = FunctionListFragment.newInstance()
        val manager = host.get().supportFragmentManager
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Counts through the adapter's itemCount, so rows that aren't laid out yet are counted
        // too.
        fun rows() = fragment.requireView().findViewById<RecyclerView>(R.id.template_function_list_recyclerView).adapter!!.itemCount
        val shown = rows()
        // A new view for the same fragment, whose view model stays.
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        // If rows were added again each time the view is made, the count after attach would be
        // larger than before the detach.
        assertEquals(shown, rows())
    }

    @Test
    fun aFramesLinkInTheVideoPageOpensInThatFrame() {
        // The page is built from its own createIntent with id 1.
        val page = Robolectric.buildActivity(VideoDetailActivity::class.java,
            VideoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id = 1L)).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        val framesLink = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(server.url("videos/player"))
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The WebView loads it in the frame itself, not as the whole page.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, framesLink))
    }
}
