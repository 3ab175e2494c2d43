/*
 * Drives the app's start screen by screen. Each started activity is built explicitly: open turns
 * an intent into a set-up Robolectric activity and records its controller, and next waits for the
 * next intent the app starts. logIn chains these from LoginActivity through the login library's
 * screen to MainActivity. setUp hands the fetched map to fetchedRemoteConfig, clears the login
 * library's stored preferences and adds one email member, so a test adds config keys before its
 * first open. tearDown destroys the opened activities newest first, then shuts the server and
 * stops Koin.
 */
package com.privovio.productline.president_peng

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.discussblock.di.DISCUSS_BLOCK_USER_SCOPE_QUALIFIER
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction.Request
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction.Response
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeManager
import com.privovio.discussblock.model.usecase.userprofile.UserProfileUseCase
import com.privovio.discussblock.model.vo.Constant
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationPayload
import com.privovio.productionline.template.fetchedRemoteConfig
import com.privovio.productionline.template.model.usecase.dynamiclink.DynamicLinkGeneratorUseCase
import com.privovio.productionline.template.model.usecase.logout.LogoutUseCase
import com.privovio.productionline.template.view.customgroup.CustomGroupFragment
import com.privovio.productionline.template.view.launch.LaunchActivity
import com.privovio.productionline.template.view.login.LoginActivity
import com.privovio.productionline.template.view.main.MainActivity
import com.privovio.productionline.template.view.pickstock.PickStockFragment
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPageType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.standin.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start as a device runs it (MainApplication, then the manifest's launcher), against the
 * stand-in server, whose address reaches the app as remote config does (serverUrl): logging in as a
 * member lands on the main screen, and the next member after a logout is themselves on the discuss
 * board; a push payload and a shared link reach their targets through the
 * login; the launch screen stops for maintenance and a forced update.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own freshly started
     * server.
     */
    private val server = StandInServer().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller open builds is kept here so tearDown can take it down.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Values a remote-config fetch brings, over the app's defaults. */
    private val fetched = mutableMapOf("serverUrl" to server.baseUrl)

    @Before
    fun setUp() {
        // The same map object is handed over; tests add keys to it after this call but before they
        // open any screen.
        fetchedRemoteConfig(fetched)
        // Each test starts with the login library's stored preferences empty. The last test relies
        // on this when it checks the account field after one login.
        LoginLibrarySharedPreferenceManager.getInstance(app).clear()
        // Its password matches the one logIn always types, and its email is logIn's default
        // account.
        synchronized(server.lock) { server.state.addMember(email = "member@example.com", password = "pass123") }
    }

    @After
    fun tearDown() {
        // Activities go down newest first. runCatching keeps one failing teardown from stopping
        // the rest and from skipping the server's shutdown.
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
        stopKoin()
    }

    @Test
    fun startsAndLogsInAsAMember_theMainScreenHasItsFiveTabs() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The manifest's launcher entry must be LaunchActivity, the screen every other test opens
        // first.
        assertEquals(LaunchActivity::class.java.name, launch.component!!.className)
        open(launch)

        // logIn's default next() picks up the intent LaunchActivity started on its own.
        val main = logIn()
        val tabs = main.findViewById<BottomNavigationView>(R.id.main_menu_tab_bottomNavigationView).menu
        assertEquals(listOf("選股", "自選股", "俱樂部", "社群", "更多"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        assertTrue(page(main) is PickStockFragment)
    }

    @Test
    fun aPushNotificationOpensItsPageAfterTheLogin() {
        // A custom target (commonTargetType 0) of type 3: the watchlist tab.
        open(LaunchActivity.createIntent(app, PushNotificationPayload("自選股", "看看今天的自選股", 0, "", 3, "", 1L, 1L)))

        val main = logIn()
        // The payload's type and target are meant to land on the watchlist page, and its bottom
        // tab must be selected as well.
        assertTrue(page(main) is CustomGroupFragment)
        assertEquals(R.id.tab_custom_group, main.findViewById<BottomNavigationView>(R.id.main_menu_tab_bottomNavigationView).selectedItemId)
    }

    @Test
    fun aSharedStockLinkOpensTheStockAfterTheLogin() {
        // The app's own Koin use case builds the link; runBlocking waits for its suspend call.
        val link = runBlocking {
            KoinJavaComponent.get(DynamicLinkGeneratorUseCase::class.java)
                .getStockInfoShortDynamicLink("台積電", "2330 台積電", "2330", StockInfoPageType.Trend)
        }.shortLink!!
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // The link is resolved through the manifest's intent filters to find the activity that
        // handles it. open needs an explicit class, so the handler's class is set on the intent.
        val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        open(view.setClassName(handler.packageName, handler.name))

        logIn()
        // Main opens the stock, then (first use) the novice guide over it.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // Other started activities, such as the guide, may follow; exactly one must open
        // StockInfoActivity.
        val stock = started.single { it.component?.className == StockInfoActivity::class.java.name }
        assertEquals("2330", stock.getParcelableArrayListExtra<StockNameData>("stock_list_tag")!!.single().stockNumber)
    }

    @Test
    fun maintenanceStopsAtTheLaunchScreen() {
        fetched += mapOf("isInMaintain" to "true", "announcement" to "系統維護中")
        val launch = open(Intent(app, LaunchActivity::class.java))

        // Polls until the latest shown dialog is an androidx AlertDialog, idling the main loop
        // between tries.
        val dialog = waitFor("the maintenance notice") { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("系統維護中", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No visible negative button means the notice offers no way past it.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).takeIf { it.visibility == View.VISIBLE })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(launch.isFinishing)
        // After OK, the launch screen finishes and nothing else has been started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aForcedUpdateSendsToTheStoreAndGoesNoFurther() {
        fetched += mapOf("minVersionCode" to "18", "announcement" to "請更新至最新版本")
        val storeApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Details" } }
        // Gives the store intent a handler in Robolectric's package manager, which otherwise has
        // none for it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}")), storeApp)
        val launch = open(Intent(app, LaunchActivity::class.java))

        val dialog = waitFor("the update notice") { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).takeIf { it.visibility == View.VISIBLE })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(launch.isFinishing)
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        // Exactly one activity is started after OK: the store page.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun afterALogoutTheNextMemberIsThemselvesOnTheBoard_anEmailMemberMustBindAPhone() {
        val phoneMember = synchronized(server.lock) { server.state.addMember(cellphone = "+886911000001", password = "pass123") }
        open(Intent(app, LaunchActivity::class.java))
        logIn("+886911000001")
        // Both are lambdas, so each call fetches from Koin again after the logout instead of
        // reusing objects from the first login.
        val userScope = { KoinJavaComponent.getKoin().getOrCreateScope(Constant.USER_SCOPE_ID, DISCUSS_BLOCK_USER_SCOPE_QUALIFIER) }
        val gate = { runBlocking { KoinJavaComponent.get(MemberPermissionTypeManager::class.java).getAction(Request.ShowKeyboard) } }
        assertEquals(phoneMember.id, userScope().get<UserProfileUseCase>().profile.blockingFirst().channelId)
        // The phone member gets the keyboard: they may write on the board at once.
        assertEquals(Response.ShowKeyboard, gate())

        KoinJavaComponent.get(LogoutUseCase::class.java).logout()
        // Intents left from the first session are cleared, so the next next() picks up one started
        // after the logout.
        shadowOf(app).clearNextStartedActivities()
        logIn(loginIntent = LoginActivity.createLogoutIntent(app))
        val emailMember = synchronized(server.lock) { server.state.memberByEmail("member@example.com")!! }
        assertEquals(emailMember.id, userScope().get<UserProfileUseCase>().profile.blockingFirst().channelId)
        // The same gate now answers with the bind-phone dialog, since this member has only an
        // email.
        assertEquals(Response.BindPhoneDialog, gate())
    }

    @Test
    fun reopenedAfterALogout_theLoginPageHoldsTheNumberAndNobodyIsLoggedInUntilLogin() {
        synchronized(server.lock) { server.state.addMember(cellphone = "+886911000001", password = "pass123") }
        open(Intent(app, LaunchActivity::class.java))
        logIn("+886911000001")
        KoinJavaComponent.get(LogoutUseCase::class.java).logout()
        shadowOf(app).clearNextStartedActivities()
        open(LoginActivity.createLogoutIntent(app))
        // Follows the logout intent to the login library's screen, then leaves the app there.
        open(next())

        open(Intent(app, LaunchActivity::class.java))
        open(next())
        val login = open(next()) as LoginLibraryMainActivity
        // About two seconds of idling gives any automatic login a chance to start MainActivity
        // before the check below.
        repeat(100) { idle(); Thread.sleep(20) }
        assertEquals("+886911000001", login.findViewById<EditText>(R.id.account_editText).text.toString())
        // Nothing has been started, so nobody is logged in by the restart alone.
        assertNull(shadowOf(app).nextStartedActivity)
        login.findViewById<View>(R.id.login_button).performClick()
        assertTrue(open(next()) is MainActivity)
    }

    /** From the launch screen through the login library, as the member, to the main screen. */
    private fun logIn(account: String = "member@example.com", loginIntent: Intent = next()): MainActivity {
        // The default loginIntent is evaluated at the call, so it consumes the next started intent
        // before this check.
        assertEquals(LoginActivity::class.java.name, open(loginIntent).javaClass.name)
        val login = open(next()) as LoginLibraryMainActivity
        // The safe call taps this view only when the login screen has it, and the following idle
        // lets that tap's result show.
        login.findViewById<View>(R.id.touch_view)?.performClick()
        idle()
        login.findViewById<EditText>(R.id.account_editText).setText(account)
        login.findViewById<EditText>(R.id.password_editText).setText("pass123")
        login.findViewById<View>(R.id.login_button).performClick()
        return open(next()) as MainActivity
    }

    /**
     * Returns the fragment shown in the tab container, which tells which bottom tab's page is up.
     */
    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_menu_tab_linearLayout)

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        opened += controller
        idle()
        return controller.get()
    }

    /** The next activity the app starts, waiting for the server's answers on the way. */
    private fun next(): Intent = waitFor("the next activity") { shadowOf(app).nextStartedActivity }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Any> waitFor(what: String, check: () -> T?): T {
        // Polls for up to ten seconds. The main loop is idled before each check so posted work
        // runs, and the 20 ms sleeps let the server's threads answer.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            check()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
