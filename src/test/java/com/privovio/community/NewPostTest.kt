/*
 * Writes a new post from the forum header with a picked photo and a stock tag, and checks that it
 * reaches the club on the server. The header opens NewPostActivity for a result; the test builds
 * that activity from the recorded intent. It answers the photo picker with a PNG it writes to the
 * cache, and it filters and picks a stock from the tag search list. Sending must both store the
 * article with one image and tag 2330, and finish the page with RESULT_OK.
 */
package com.privovio.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.page.newpost.NewPostActivity
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewPostTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun newPostWithAnImageAndAStockTagReachesTheClub() {
        val (activity, _) = club.open()
        waitFor("the forum's header") {
            layOut(activity.window.decorView)
            // isShown is true only when the view and all its ancestors are visible, so this waits
            // for the header to actually appear.
            activity.findViewById<View>(R.id.community_header_post_write_constraintLayout)?.isShown == true
        }
        activity.findViewById<View>(R.id.community_header_post_write_constraintLayout).performClick()
        val newPost = Robolectric.buildActivity(
            NewPostActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent
        ).setup().get()

        newPost.findViewById<EditText>(R.id.newPost_text_content_editText).setText("今天的心得")
        newPost.findViewById<View>(R.id.community_photo_imageButton).performClick()
        val pick = shadowOf(newPost).nextStartedActivityForResult
        // Answers the recorded picker request as a gallery would, with RESULT_OK and a file Uri
        // for the written photo.
        shadowOf(newPost).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))

        newPost.findViewById<View>(R.id.community_label_stock_imageButton).performClick()
        val stocks = { newPost.findViewById<RecyclerView>(R.id.label_stock_search_recyclerView) }
        waitFor("the stocks to tag") {
            layOut(newPost.window.decorView)
            // Waits for the unfiltered list to include 2330 before typing, so the filter acts on
            // loaded data.
            stocks()?.texts(R.id.label_stock_key_textView)?.contains("2330") == true
        }
        newPost.findViewById<EditText>(R.id.label_stock_search_editText).setText("台積")
        layOut(newPost.window.decorView)
        // After filtering, the first row is expected to be the stock to tag.
        stocks()!!.getChildAt(0).findViewById<View>(R.id.label_stock_label_button).performClick()
        waitFor("the tag in the post's header") {
            layOut(newPost.window.decorView)
            newPost.findViewById<RecyclerView>(R.id.stockTag_container_recyclerView)
                .texts(R.id.label_stock_name_textView) == listOf("台積電")
        }

        newPost.findViewById<View>(R.id.send_touch_button).performClick()
        waitFor("the post in the club, with its image and tag") {
            synchronized(club.server.lock) {
                club.server.state.articlesOf(club.clubId.toString(), null).any {
                    // Matches the article by its text, a single image and tag codes exactly equal
                    // to ["2330"].
                    it.text == "今天的心得" && it.images.size == 1 && it.stockTags.map { tag -> tag.code } == listOf("2330")
                }
            } && newPost.isFinishing
        }
        assertEquals(Activity.RESULT_OK, shadowOf(newPost).resultCode)
    }

    /**
     * Writes a 40×30 ARGB PNG into the app's cache directory, overwriting any earlier file of the
     * same name.
     */
    private fun photo(): File = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
