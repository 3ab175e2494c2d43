/*
 * Opens a post's picture from the photo tab and checks the full-screen viewer. The picture is real
 * PNG data stored on the server, and it is decoded under native graphics. The viewer is brought up
 * in steps, so the test can press save before the picture has loaded and check the toast that
 * refuses it. It then makes the viewer visible, waits for the drawable and checks that back
 * finishes the page.
 */
package com.privovio.community

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.productionline.template.view.customview.waitFor
import com.privovio.standin.server.routes.solidPng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode lets bitmaps be decoded for real, so the viewer's drawable appears only
 * once the image data has loaded.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest {
    private val club = CommunityTestClub()

    @After
    fun tearDown() = club.close()

    @Test
    fun photoTabOpensAPostsPictureFullScreen() {
        // keepMedia stores the bytes on the server and returns the URL the post lists as its
        // image.
        val picture = club.server.keepMedia(solidPng(64, 0x1E88E5), "image/png")
        club.post(club.bob, "今天的盤勢", listOf(picture))
        val (activity, _) = club.open(tab = 1)
        val grid = { activity.findViewById<RecyclerView>(R.id.photos_recyclerView) }
        waitFor("the photo grid") {
            layOut(activity.window.decorView)
            // Exactly one grid cell is expected, for the one picture.
            grid()?.childCount == 1
        }
        grid()!!.getChildAt(0).findViewById<View>(R.id.photo_imageView).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoDetailActivity::class.java.name, started.component!!.className)
        // Stops short of visible(), so the save button can be pressed before the picture has
        // loaded.
        val opening = Robolectric.buildActivity(PhotoDetailActivity::class.java, started).create().start().postCreate(null).resume()
        val viewer = opening.get()
        // Saved as the page opens, before its picture has come, the save says so.
        viewer.findViewById<View>(R.id.download_image_button).performClick()
        // The toast must be the loading warning shown when saving before the picture has arrived.
        assertEquals("圖片還在載入，請稍後再儲存", ShadowToast.getTextOfLatestToast())
        // The picture is awaited only after this step, which makes the viewer visible.
        opening.visible()
        waitFor("the picture") { viewer.findViewById<ImageView>(R.id.photo_detail_imageView).drawable != null }
        viewer.findViewById<View>(R.id.back_imageButton).performClick()
        assertTrue(viewer.isFinishing)
    }
}
