/*
 * Walks the photo path from the chat room's gallery button to the photo viewer. Started activities
 * are caught through the activity's Robolectric shadow, and results are fed back with
 * receiveResult. The system picker is answered with a 64×64 PNG written to the cache dir.
 * PhotoPreviewActivity runs for real, and its result code and intent are passed back to the
 * fragment. The test then waits for the image message to return from the server, checks its URL
 * and size, and opens it in PhotoDetailActivity. Native graphics mode lets the PNG decode to real
 * pixels and sizes.
 */
package com.privovio.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.view.chat.ChatRoomMessageAdapter
import com.privovio.chat.view.photo.detail.PhotoDetailActivity
import com.privovio.chat.view.photo.preview.PhotoPreviewActivity
import com.privovio.productionline.template.view.customview.waitFor
import com.privovio.standin.server.routes.solidPng
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest {

    private val room = ChatTestRoom()

    @After
    fun tearDown() = room.close()

    @Test
    fun picksPreviewsAndSendsAPhotoThenViewsIt() {
        val (activity, fragment) = room.open()
        waitFor("the room's socket") { room.server.chat.onlineCount(ChatTestRoom.ROOM_ID) == 1 }
        val shadow = shadowOf(activity)

        fragment.requireView().findViewById<View>(R.id.gallary_imageView).performClick()
        // peekNextStartedActivityForResult only looks at the request; nextStartedActivityForResult
        // below consumes it.
        waitFor("the picker") { shadow.peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_GET_CONTENT }
        val pick = shadow.nextStartedActivityForResult.intent
        val photo = File(activity.cacheDir, "picked.png").apply { writeBytes(solidPng(64, 0x43A047)) }
        // Answers the picker as if a file URI had been chosen.
        shadow.receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The preview screen, as the device runs it: send.
        waitFor("the preview") { shadow.peekNextStartedActivityForResult() != null }
        val previewIntent = shadow.nextStartedActivityForResult.intent
        assertEquals(PhotoPreviewActivity::class.java.name, previewIntent.component!!.className)
        // Built with the fragment's own intent, so the preview sees the picked photo.
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.send_image_button).performClick()
        assertTrue(preview.isFinishing)
        // Hands the preview's result to the fragment as a returned activity result.
        shadow.receiveResult(previewIntent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.chat_room_message_recyclerView)
        // Yields null unless the list holds exactly one shown message and its content is an image.
        fun image() = (list.adapter as ChatRoomMessageAdapter).currentList.filterIsInstance<ChatMessage.ShowMessage>()
            .singleOrNull()?.content as? Content.Image
        // Also waits for a bound row, since the tap below needs a child view.
        waitFor("the photo message back from the server") { image() != null && list.childCount > 0 }
        // The image URL must point at the server's media path, and its size must match the picked
        // 64×64 PNG.
        assertTrue(image()!!.url.startsWith(room.server.url("media/")))
        assertEquals(64 to 64, image()!!.width to image()!!.height)

        // Tap the photo: it opens in the photo viewer.
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<View>(R.id.message_image_frameLayout) != null }
            .findViewById<View>(R.id.message_image_frameLayout).performClick()
        // The viewer is started as a plain activity, not for a result.
        val viewIntent = shadow.nextStartedActivity
        assertEquals(PhotoDetailActivity::class.java.name, viewIntent.component!!.className)
        val viewer = Robolectric.buildActivity(PhotoDetailActivity::class.java, viewIntent).setup().get()
        // The drawable appears only once the image has been loaded from the server.
        waitFor("the photo") { viewer.findViewById<PhotoView>(R.id.photo_detail_imageView).drawable != null }
        viewer.findViewById<View>(R.id.back_imageButton).performClick()
        assertTrue(viewer.isFinishing)
    }
}
