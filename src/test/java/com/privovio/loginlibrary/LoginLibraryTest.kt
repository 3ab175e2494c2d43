/*
 * Drives LoginLibraryMainActivity and VisitBindActivity under Robolectric against a local
 * StandInServer that each test starts fresh. The tests cover cellphone and email login,
 * registration, password reset, guest login and binding, and being logged out when the account
 * signs in elsewhere. launch() builds the intent with the app's styles and with
 * RecordingLoginSuccess as the callback. type() and click() change views and then drain the main
 * looper, and waitUntil() polls until network-driven UI reaches the expected page. Results are
 * read from RecordingLoginSuccess.results, a static list that setUp clears, so the tests cannot
 * run in parallel.
 */
package com.privovio.loginlibrary

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.loginlibrary.di.loginModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.module.IsLatestPolling
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.visitbind.VisitBindActivity
import com.privovio.productline.president_peng.LoginLibraryStyleImpl
import com.privovio.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The login library's jobs, run as a member would: from the login screen the app opens, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class LoginLibraryTest {

    /**
     * The server is lateinit because setUp starts it before Koin and tearDown shuts it down.
     */
    private lateinit var server: StandInServer
    /**
     * Written as a getter, so each read returns the application of the test that is running now.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StandInServer().start()
        // Koin must be started before any launch because the library resolves its services from
        // it. stopKoin in tearDown lets the next test start Koin again.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                backendBaseModule, identityProviderServiceModule, profileServiceModule, loginModule,
                memberProfileCacheModule, visitBindRepositoryModule, visitBindViewModelModule,
                loginServiceModule, loginSharedPreferencesModule
            )
        }
        // Clears the stored login type, tokens and guest account, so every test begins as a first
        // run.
        LoginLibrarySharedPreferenceManager.getInstance(context).clear()
        // The list is static and outlives each test, so it is emptied here.
        RecordingLoginSuccess.results.clear()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun logInWithCellphoneAndPassword_wrongPasswordIsRefused_thenAutoLoginAndLogout() {
        // The member is stored in +886 form, and the login below types a local number for it.
        server.state.addMember(cellphone = "+886912345678", password = "abc123")
        val activity = launch()
        // First run: the first-use page; "has account" opens the login page.
        click(activity, R.id.touch_view)
        // The number is typed with spaces and a leading zero. The later assertion that the
        // profile's cellphone is "+886912345678" shows the library converts it to international
        // form.
        type(activity, R.id.account_editText, "0912 345 678")
        type(activity, R.id.password_editText, "abc999")
        click(activity, R.id.login_button)
        // A wrong password shows a dialog whose TextView holds the login-failed string, which
        // dialogMessage reads.
        waitUntil("the refusal") { dialogMessage() == context.getString(R.string.loginlibrary_event_login_failed) }
        // A refused login must not reach the app's callback.
        assertTrue(RecordingLoginSuccess.results.isEmpty())

        type(activity, R.id.password_editText, "abc123")
        click(activity, R.id.login_button)
        val info = waitForLogin()
        assertEquals(LoginType.CELLPHONE, info.loginType)
        assertEquals("+886912345678", info.memberProfileData.cellphone)
        assertTrue(info.memberProfileData.hasBindingCellphone)

        // The next start logs in with the stored login; logging out ends it.
        RecordingLoginSuccess.results.clear()
        // The preferences still hold the previous login. The auto login reports AUTO_CELLPHONE, a
        // different type from the manual CELLPHONE.
        launch(LoginAction.AUTO_LOGIN)
        assertEquals(LoginType.AUTO_CELLPHONE, waitForLogin().loginType)
        // Logging out resets nowLoginType to DEFAULT and empties the refresh token by the time
        // launch returns.
        val loggedOut = launch(LoginAction.LOGOUT)
        assertEquals(LoginType.DEFAULT, LoginLibrarySharedPreferenceManager.getInstance(context).nowLoginType)
        assertEquals("", LoginLibrarySharedPreferenceManager.getInstance(context).refreshToken)
        // The login page then holds the remembered account (+886…), which logs in again as it is.
        RecordingLoginSuccess.results.clear()
        // Nothing is typed here: the remembered account and password are already in the fields, so
        // the button is enabled at once.
        click(loggedOut, R.id.login_button)
        assertEquals(LoginType.CELLPHONE, waitForLogin().loginType)
    }

    @Test
    fun registerByCellphone_throughVerifyCodeAndPassword() {
        val activity = launch()
        click(activity, R.id.goTo_registry_button)
        type(activity, R.id.registry_cellphone_account_editText, "0987654321")
        click(activity, R.id.next_step_button)
        // Each step swaps the page in place, so the wait looks for a view that only the verify
        // page has.
        waitUntil("the verify page") { activity.findViewById<View>(R.id.verify_code_editText) != null }

        // The test relies on "000000" differing from the code the server issued. A wrong code
        // shows a dialog that must be dismissed before the next try.
        type(activity, R.id.verify_code_editText, "000000")
        click(activity, R.id.sendRequest_button)
        waitUntil("the wrong code refused") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()

        // lastCode is keyed by the number in +886 form. The !! fails the test if no code was sent
        // to that number.
        type(activity, R.id.verify_code_editText, server.state.lastCode("+886987654321")!!)
        click(activity, R.id.sendRequest_button)
        waitUntil("the password page") { activity.findViewById<View>(R.id.registry_password_again_editText) != null }
        type(activity, R.id.registry_password_editText, "pass123")
        type(activity, R.id.registry_password_again_editText, "pass123")
        click(activity, R.id.next_step_button)
        waitUntil("the success page") { activity.findViewById<View>(R.id.complete_button) != null }
        click(activity, R.id.complete_button)

        assertEquals(LoginType.CELLPHONE, waitForLogin().loginType)
        // Signing in on the server proves the password was stored there, not only that the app was
        // told the registration succeeded.
        assertNotNull(server.state.signIn("+886987654321", "pass123"))
    }

    @Test
    fun registerByEmail() {
        val activity = launch()
        click(activity, R.id.goTo_registry_button)
        // Switches the registration form from cellphone to email.
        click(activity, R.id.cellphone_goTo_email_button)
        type(activity, R.id.registry_email_account_editText, "new@member.example")
        click(activity, R.id.next_step_button)
        waitUntil("the verify page") { activity.findViewById<View>(R.id.verify_code_editText) != null }
        // For email, the code is looked up by the address exactly as typed.
        type(activity, R.id.verify_code_editText, server.state.lastCode("new@member.example")!!)
        click(activity, R.id.sendRequest_button)
        waitUntil("the password page") { activity.findViewById<View>(R.id.registry_password_again_editText) != null }
        type(activity, R.id.registry_password_editText, "mail123")
        type(activity, R.id.registry_password_again_editText, "mail123")
        click(activity, R.id.next_step_button)
        waitUntil("the success page") { activity.findViewById<View>(R.id.complete_button) != null }
        click(activity, R.id.complete_button)

        val info = waitForLogin()
        assertEquals(LoginType.EMAIL, info.loginType)
        assertEquals("new@member.example", info.memberProfileData.loginEmail)
    }

    @Test
    fun forgotPassword_resetByCellphoneVerifyCode() {
        server.state.addMember(cellphone = "+886912345678", password = "old123")
        // Tab 0 is the cellphone form. The code is looked up under the +886 form of the typed
        // number.
        resetPassword(tab = 0, R.id.forgotPassword_cellphone_editText, "0912345678", "+886912345678")
        // After the reset, the library logs the member in with the new password.
        assertEquals(LoginType.CELLPHONE, waitForLogin().loginType)
        assertNotNull(server.state.signIn("+886912345678", "new123"))
    }

    @Test
    fun forgotPassword_resetByEmailVerifyCode() {
        server.state.addMember(email = "amy@member.example", password = "old123")
        // Tab 1 is the email form, where the typed address and the key for the code are the same
        // string.
        resetPassword(tab = 1, R.id.forgotPassword_email_editText, "amy@member.example", "amy@member.example")
        assertEquals(LoginType.EMAIL, waitForLogin().loginType)
        assertNotNull(server.state.signIn("amy@member.example", "new123"))
    }

    /** From the login page's "forgot password" by the [tab]'s account, with the code sent to [target], to a new password "new123". */
    private fun resetPassword(tab: Int, field: Int, account: String, target: String) {
        val activity = launch()
        // The first-use page must be passed through touch_view before the login page's
        // forgot-password link exists.
        click(activity, R.id.touch_view)
        click(activity, R.id.forgot_password_textView)
        // The tab is selected before typing because each tab has its own field.
        activity.findViewById<TabLayout>(R.id.forgotPassword_tabLayout).getTabAt(tab)!!.select()
        type(activity, field, account)
        click(activity, R.id.sendRequest_button)
        waitUntil("the verify page") { activity.findViewById<View>(R.id.verify_code_editText) != null }
        type(activity, R.id.verify_code_editText, server.state.lastCode(target)!!)
        click(activity, R.id.sendRequest_button)
        waitUntil("the password page") { activity.findViewById<View>(R.id.registry_password_again_editText) != null }
        type(activity, R.id.registry_password_editText, "new123")
        type(activity, R.id.registry_password_again_editText, "new123")
        click(activity, R.id.next_step_button)
        waitUntil("the success page") { activity.findViewById<View>(R.id.complete_button) != null }
        click(activity, R.id.complete_button)
    }

    @Test
    fun guestLogin_thenBindTheGuestToACellphone() {
        val activity = launch()
        // Closing the login page logs the member in as a guest.
        click(activity, R.id.page_close_touch_view)
        assertEquals(LoginType.GUEST, waitForLogin().loginType)
        // The library stores the server member's guid as the guest account. single() fails unless
        // exactly one member has it.
        val guestAccount = LoginLibrarySharedPreferenceManager.getInstance(context).guestAccount
        val guest = server.state.members.values.single { it.guid == guestAccount }
        assertTrue(guest.guest)

        // VisitBindActivity is opened directly and works from the guest login stored in the
        // preferences.
        val bind = Robolectric.buildActivity(VisitBindActivity::class.java).setup().get()
        type(bind, R.id.registry_cellphone_account_editText, "0955123456")
        // The bind page's first step uses a different button id, nextStep_sendRequest_button, from
        // the registration page.
        click(bind, R.id.nextStep_sendRequest_button)
        waitUntil("the verify page") { bind.findViewById<View>(R.id.verify_code_editText) != null }
        type(bind, R.id.verify_code_editText, server.state.lastCode("+886955123456")!!)
        click(bind, R.id.sendRequest_button)
        waitUntil("the password page") { bind.findViewById<View>(R.id.registry_password_again_editText) != null }
        type(bind, R.id.registry_password_editText, "bind123")
        type(bind, R.id.registry_password_again_editText, "bind123")
        click(bind, R.id.next_step_button)
        waitUntil("the success page") { bind.findViewById<View>(R.id.success_start_button) != null }
        click(bind, R.id.success_start_button)

        // Finishing with RESULT_OK is how the bind page reports success to the activity that
        // started it.
        assertTrue(bind.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        // The same member id now has guest false and the cellphone, so binding converts the guest
        // and does not create a new member.
        val bound = server.state.members.getValue(guest.id)
        assertFalse(bound.guest)
        assertEquals("+886955123456", bound.cellphone)
        // The stored login type switches from GUEST to CELLPHONE once binding completes.
        assertEquals(LoginType.CELLPHONE, LoginLibrarySharedPreferenceManager.getInstance(context).nowLoginType)
    }

    @Test
    fun guestLogin_withAStoredGuestAccountButNoPassword_registersANewGuest() {
        // A guest account is stored with no password. The login must still end as GUEST, which the
        // test name says happens by registering a new guest.
        LoginLibrarySharedPreferenceManager.getInstance(context).guestAccount = "old-guest"
        val activity = launch()
        click(activity, R.id.page_close_touch_view)
        assertEquals(LoginType.GUEST, waitForLogin().loginType)
    }

    @Test
    fun loggedOutWhenTheAccountSignsInElsewhere() {
        // The member is kept so that its tokens can be renewed below.
        val member = server.state.addMember(cellphone = "+886912345678", password = "abc123")
        val activity = launch()
        click(activity, R.id.touch_view)
        type(activity, R.id.account_editText, "0912345678")
        type(activity, R.id.password_editText, "abc123")
        click(activity, R.id.login_button)
        waitForLogin()

        val koin = KoinJavaComponent.getKoin()
        var kicked = false
        // Built from the global Koin's backend setting and the other dependency of the required
        // type. The callback only sets kicked.
        val polling = IsLatestPolling(context, koin.get(BACKEND2_SETTING), koin.get(), 20L) { kicked = true }
        // Renewing the member's tokens on the server, under its lock, makes the tokens the app
        // holds no longer the latest.
        synchronized(server.lock) { server.state.renewTokens(member) }
        // withTimeout caps start() at ten seconds, so a poll that never sees the change fails
        // instead of hanging. The test relies on start() returning once the change is found.
        runBlocking { withTimeout(10_000) { polling.start() } }
        assertTrue(kicked)
    }

    /** Opens the login library as the app does, with the app's styles. */
    private fun launch(action: LoginAction = LoginAction.LOGOUT): FragmentActivity {
        // The app's own style implementation supplies the four style settings, so the screens use
        // the app's layouts and colours.
        val style = LoginLibraryStyleImpl()
        // The server URL in BackportSupport makes the library's calls reach the local server.
        // RecordingLoginSuccess travels inside the intent, which is why it is Parcelable.
        val intent = LoginLibraryMainActivity.IntentBuilder(
            context,
            LoginLibraryMainActivity.IntentBuilder.BackportSupport(appId = 1, cmoneyServerUrl = server.baseUrl),
            RecordingLoginSuccess()
        ).setLoginStyleSetting(style.createLoginStyleSetting()).setRegisterStyleSetting(style.createRegisterStyleSetting())
            .setForgotPasswordStyleSetting(style.createForgotPasswordStyleSetting())
            .setVerifyCodeStyleSetting(style.createVerifyCodeStyleSetting())
            .setLoginAction(action).build()
        // setup() runs create, start and resume, and idle() then runs anything those steps posted.
        val activity = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Waits for at least one result and returns the last one, so a test that expects a new login
     * clears the list first.
     */
    private fun waitForLogin(): LoginResultInfo {
        waitUntil("the login") { RecordingLoginSuccess.results.isNotEmpty() }
        return RecordingLoginSuccess.results.last()
    }

    /**
     * Returns null when no dialog exists or the latest one is hidden. Otherwise it reads the
     * TextView with id textView inside that dialog.
     */
    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.textView)?.text?.toString()

    /**
     * idle() after setText lets text watchers and posted checks, such as enabling a button, run
     * before the next step.
     */
    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
        idle()
    }

    /**
     * performClick returns false when the view has no click listener, so the assertion also fails
     * for a view that has none.
     */
    private fun click(activity: Activity, id: Int) {
        // A finger presses only an enabled button.
        assertTrue(activity.findViewById<View>(id).run { isEnabled && performClick() })
        idle()
    }

    /**
     * Runs every task already due on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks the condition before the deadline, so a condition that is already true returns
     * without idling. Otherwise it idles and sleeps 20 ms per round, up to ten seconds, so
     * callbacks posted by network threads get to run.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            idle()
            Thread.sleep(20)
        }
    }

    /** The app's side of a login: the test keeps what it is given. */
    class RecordingLoginSuccess : IDealLoginSuccess {
        /**
         * The library calls this on the copy it rebuilt from the parcel, not on the instance the
         * test made, so results go into the companion's static list.
         */
        override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
            results.add(loginResultInfo)
        }

        override fun describeContents() = 0
        /**
         * Nothing is written: the class has no fields to carry.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {
            /**
             * A CopyOnWriteArrayList lets the test thread read the list while the callback adds to
             * it from another thread.
             */
            val results = java.util.concurrent.CopyOnWriteArrayList<LoginResultInfo>()

            @JvmField
            val CREATOR = object : android.os.Parcelable.Creator<RecordingLoginSuccess> {
                // Returns a new, empty instance. That works because all recorded state lives in
                // the companion.
                override fun createFromParcel(source: Parcel) = RecordingLoginSuccess()
                override fun newArray(size: Int) = arrayOfNulls<RecordingLoginSuccess>(size)
            }
        }
    }
}
