/*
 * Exercises BindCellPhoneActivity, the two-step cellphone binding page, against ForumTestBackend,
 * which records the SMS codes it sends and the viewer's binding. A phone number typed in the first
 * step sends a code and moves the page to the verify step. The code typed there binds the phone
 * and finishes the activity. The tests cover a wrong code followed by the right one, going back
 * from the verify step, and recreating the page after the code was sent. Each test waits for the
 * background work with waitUntil and stops the backend afterwards.
 */
package com.privovio.community_white_list

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.example.forum.ForumTestBackend
import com.example.forum.waitUntil
import com.privovio.community_white_list.model.VerifyError
import com.privovio.community_white_list.view.BindCellPhoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BindCellPhoneActivityTest {

    private val backend = ForumTestBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun bindsTheCellphoneWithTheSmsCodeAndRefusesAWrongOne() {
        val activity = Robolectric.buildActivity(
            BindCellPhoneActivity::class.java, BindCellPhoneActivity.createIntent(RuntimeEnvironment.getApplication())
        ).setup().get()
        // The number is typed with spaces, but the backend is then asked for the code under the
        // digits only, so the spaces must be dropped before the code is sent.
        activity.findViewById<EditText>(R.id.mobile_phone_input_editText).setText("0912 345 678")
        // The next button must already be enabled once a number is in the field.
        activity.findViewById<View>(R.id.next_step_textView).apply { assertTrue(isEnabled) }.performClick()
        waitUntil("code sent") { backend.state.lastCode("0912345678") != null }

        val code = activity.findViewById<EditText>(R.id.verify_input_editText)
        // This code is taken to differ from the one sent; the refusal dialog and the unbound
        // viewer checked next depend on that.
        code.setText("000000")
        activity.findViewById<View>(R.id.next_step_textView).performClick()
        waitUntil("refused") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(VerifyError.VERIFY_ERROR.message, shadowOf(dialog).message)
        // A refused code must leave the viewer unbound.
        assertEquals(false, backend.viewer.phoneBound)
        dialog.dismiss()

        // The code the backend recorded for the number is typed into the same field once the
        // dialog is gone.
        code.setText(backend.state.lastCode("0912345678"))
        activity.findViewById<View>(R.id.next_step_textView).performClick()
        // A finishing activity is the sign that the bind went through; the three checks that
        // follow read the result from the backend.
        waitUntil("bound") { activity.isFinishing }
        assertTrue(backend.viewer.phoneBound)
        assertEquals("0912345678", backend.viewer.cellphone)
        assertTrue(backend.whiteListParameter.isBindCellPhone)
    }

    @Test
    fun backFromTheVerifyStepThePhoneStepIsLaidAnew() {
        val activity = Robolectric.buildActivity(
            BindCellPhoneActivity::class.java, BindCellPhoneActivity.createIntent(RuntimeEnvironment.getApplication())
        ).setup().get()
        val phone = activity.findViewById<EditText>(R.id.mobile_phone_input_editText)
        phone.setText("0912 345 678")
        activity.findViewById<View>(R.id.next_step_textView).performClick()
        waitUntil("verify step shown") { activity.findViewById<View>(R.id.verify_input_editText)?.isShown == true }

        activity.onBackPressed()
        waitUntil("phone step shown") { activity.findViewById<View>(R.id.mobile_phone_input_editText)?.isShown == true }
        // Going back from the verify step lays the phone step out again, so the input found now is
        // a new view rather than the one typed into before.
        assertNotSame(phone, activity.findViewById<View>(R.id.mobile_phone_input_editText))
    }

    @Test
    fun aRecreatedPageStaysOnTheVerifyStep() {
        val (activity, _) = recreatedAfterTheCodeIsSent()
        // A missing phone input means the recreated page came back on the verify step rather than
        // the first one.
        assertEquals(null, activity.findViewById<View>(R.id.mobile_phone_input_editText))
    }

    @Test
    fun theCodeSentBeforeARecreationStillBinds() {
        val (activity, sent) = recreatedAfterTheCodeIsSent()
        // Time for a second bind request to reach the server, were one sent.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        // The code captured before the recreation is typed; the bind succeeding shows it is still
        // the code the backend accepts.
        activity.findViewById<EditText>(R.id.verify_input_editText).setText(sent)
        activity.findViewById<View>(R.id.next_step_textView).performClick()
        waitUntil("bound") { activity.isFinishing }
        assertTrue(backend.viewer.phoneBound)
    }

    /** Sends a code to 0912345678, recreates the page, and waits for its verify step; gives the code sent. */
    private fun recreatedAfterTheCodeIsSent(): Pair<BindCellPhoneActivity, String?> {
        // The controller is kept, not just its activity, because recreate() is called on it later.
        val controller = Robolectric.buildActivity(
            BindCellPhoneActivity::class.java, BindCellPhoneActivity.createIntent(RuntimeEnvironment.getApplication())
        ).setup()
        controller.get().findViewById<EditText>(R.id.mobile_phone_input_editText).setText("0912 345 678")
        controller.get().findViewById<View>(R.id.next_step_textView).performClick()
        waitUntil("code sent") { backend.state.lastCode("0912345678") != null }
        val sent = backend.state.lastCode("0912345678")

        // recreate() destroys the activity and builds a new instance with its saved state, and
        // that new instance is the one checked and returned.
        val activity = controller.recreate().get()
        waitUntil("verify step shown") { activity.findViewById<View>(R.id.verify_input_editText)?.isShown == true }
        return activity to sent
    }
}
