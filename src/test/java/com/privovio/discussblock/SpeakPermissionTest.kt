/*
 * Checks the speak-permission gate, which Koin provides as MemberPermissionTypeManager, for a
 * member who is signed in without a bound phone. The gate must answer BindPhoneDialog to every
 * request until the phone is bound, and then return each request's own response. The test presses
 * the positive button on the dialog that SpeakPermissionNoPassAction shows. It waits until the
 * board records that the bind-phone page opened, then sets the member's phone fields under the
 * server lock before it asks the gate again. DiscussTestBoard holds the whole setup, and tearDown
 * closes it after each test.
 */
package com.privovio.discussblock

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction.Request
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction.Response
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeManager
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassAction
import com.privovio.productionline.template.view.customview.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SpeakPermissionTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets a board of its
     * own.
     */
    private val board = DiscussTestBoard()

    @After
    fun tearDown() = board.close()

    @Test
    fun theGateRefusesAMemberWithoutABoundPhoneAndLetsThemSpeakOnceBound() {
        // The first two assertions expect BindPhoneDialog, so Carol must start with phoneBound
        // false.
        board.signIn(board.carol)
        val gate = KoinJavaComponent.get(MemberPermissionTypeManager::class.java)
        assertEquals(Response.BindPhoneDialog, runBlocking { gate.getAction(Request.ShowKeyboard) })
        // The refusal is kept: asked again, the gate answers the same without asking the server.
        assertEquals(Response.BindPhoneDialog, runBlocking { gate.getAction(Request.PickImage) })

        // Carol binds her phone from the dialog the board shows.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog is shown from a plain AppCompatActivity, and its positive button has to open
        // the bind-phone page for that same activity.
        KoinJavaComponent.get(SpeakPermissionNoPassAction::class.java).addBindPhoneDialog(activity, DiscussFrom.STOCK_DETAIL)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The bind-phone page opens asynchronously, so the test polls for it instead of asserting
        // at once.
        waitFor("the bind-phone page") { board.bindPhoneOpened.isNotEmpty() }
        // The board records exactly one opening, for the activity that showed the dialog.
        assertEquals(listOf(activity), board.bindPhoneOpened)
        // The member object is changed under server.lock because the server's threads read the
        // same object. The assertions after this line need the gate to stop answering from the
        // refusal it kept.
        synchronized(board.server.lock) { board.carol.cellphone = "0911000003"; board.carol.phoneBound = true }

        // Once the phone is bound, each request maps to its own response: ShowKeyboard gives
        // ShowKeyboard and JumpToAskQuestionPage gives JumpToAskQuestionPage.
        assertEquals(Response.ShowKeyboard, runBlocking { gate.getAction(Request.ShowKeyboard) })
        assertEquals(Response.JumpToAskQuestionPage, runBlocking { gate.getAction(Request.JumpToAskQuestionPage) })
    }
}
