package com.privovio.productionline.template.view.purchase

import android.app.Dialog
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.privovio.productionline.template.R
import com.privovio.productline.president_peng.MainApplication
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.signIn
import com.privovio.productionline.template.startServer
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PurchaseTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // Kept in a field so tearDown can shut down the same server that was started here.
        server = startServer()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Koin's global context can be started only once, so it is stopped here for the next
        // test's MainApplication to start it again.
        stopKoin()
    }

    @Test
    fun unpaidPurchaseAndEmptyRestoreLeaveTheUserCivilian() {
        // The member is added to the server's state while holding server.lock, the lock taken
        // around every state access in these tests. The returned member is handed to signIn.
        server.signIn(synchronized(server.lock) { server.state.addMember(cellphone = "0911000003", password = "pw", nickname = "Buyer") })
        val user = KoinJavaComponent.get(User::class.java)
        val controller = Robolectric.buildActivity(PurchaseActivity::class.java).setup()
        val activity = controller.get()
        val upgrade = activity.findViewById<Button>(R.id.template_upgrade_button)
        // Whether the progress dialog is up once the main loop has run what it was given.
        val locked = {
            shadowOf(Looper.getMainLooper()).idle()
            (activity.supportFragmentManager.findFragmentByTag(ProgressDialog.TAG) as? DialogFragment)?.dialog?.isShowing == true
        }
        // The button is clicked only once the screen has enabled it, so the click reaches a page
        // that is ready.
        waitUntil { upgrade.isEnabled }

        // The store answers that nothing was paid: the screen stays, the user is not upgraded.
        upgrade.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "fail" }
        // locked() idles the main looper first, so a pending dismissal of the progress dialog has
        // run before the check.
        assertFalse("the page is left usable, without the progress dialog", locked())
        assertFalse(activity.isFinishing)
        assertEquals(Authorization.Civilian, user.authorization)

        // Restoring finds no purchase either.
        ShadowToast.reset()
        activity.findViewById<Button>(R.id.template_recover_button).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(RecoverDialog.TAG) != null }
        val dialog: Dialog = (activity.supportFragmentManager.findFragmentByTag(RecoverDialog.TAG) as DialogFragment).requireDialog()
        // The recover dialog appears asynchronously; its confirm button is found on the built
        // dialog itself, not on the activity's views.
        dialog.findViewById<android.view.View>(R.id.template_confirm_button).performClick()
        // The toast record was reset before the restore tap, so this wait passes only on a new
        // "fail" toast and not on the upgrade's earlier one.
        waitUntil { ShadowToast.getTextOfLatestToast() == "fail" }
        assertFalse("the page is left usable, without the progress dialog", locked())
        assertFalse(activity.isFinishing)
        assertEquals(Authorization.Civilian, user.authorization)
    }
}
