/*
 * Launches the app from its launcher intent against a StandInServer with remote config values
 * injected, signs in through the login screen, and checks that the main screen's pop-up shows the
 * configured title and text and that its button opens the configured page. Activities are built by
 * hand: follow polls for each newly started activity and builds it through open, which keeps every
 * controller in `opened`. tearDown unwinds those controllers newest first, shuts the server down
 * and stops the global Koin context.
 */
package com.privovio.productionline.template.view.marketingtool

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.fetchedRemoteConfig
import com.privovio.productionline.template.view.customview.settle
import com.privovio.productionline.template.view.customview.tap
import com.privovio.productionline.template.view.customview.waitUntil
import com.privovio.productionline.template.view.main.MainActivity
import com.privovio.productionline.template.view.marketingtool.dialog.MarketingToolDialogFragment
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.routes.solidPng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The marketing pop-up as the app shows it at start: remote config (fetched values over the app's
 * defaults) asks for it on every start, for every member; after the login the main screen shows it,
 * and its button opens the web page it names.
 */
@RunWith(RobolectricTestRunner::class)
class MarketingToolTest {

    /**
     * The server starts when the field is initialised, and `page` further down takes its URL from
     * it, so this field has to stay above `page`.
     */
    private val server = StandInServer().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * open appends each controller, so the last entry is always the activity on top.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()
    private val page = server.url("events/summer")

    @After
    fun tearDown() {
        // Newest first, and each teardown is wrapped in runCatching so that one failing lifecycle
        // step doesn't stop the others or the server shutdown.
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
        stopKoin()
    }

    @Test
    fun thePopUpAtStartOpensItsWebPage() {
        synchronized(server.lock) { server.state.addMember(email = "member@example.com", password = "pass123") }
        val fetched = mapOf(
            "serverUrl" to server.baseUrl, "popupStatus" to "2", "popupIdentity" to "0",
            "popupTitle" to "夏季講座", "popupText" to "報名立即享優惠", "popupButtonUp" to "前往報名", "popupButtonDown" to "下次再說",
            "popupImage" to server.keepMedia(solidPng(64, 0xFB8C00), "image/png"), "popupUrlUp" to page, "popupUrlTitle" to "講座報名"
        )
        // Must run before the launch so the app starts with these values.
        fetchedRemoteConfig(fetched)
        // Clears the stored login so the launch leads to the login screen that follow waits for
        // next.
        LoginLibrarySharedPreferenceManager.getInstance(app).clear()

        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val login = follow { it is LoginLibraryMainActivity }
        tap(login.findViewById(R.id.touch_view))
        settle()
        login.findViewById<EditText>(R.id.account_editText).setText("member@example.com")
        login.findViewById<EditText>(R.id.password_editText).setText("pass123")
        tap(login.findViewById(R.id.login_button))
        val main = follow { it is MainActivity } as MainActivity

        // Returns null when no fragment with the dialog's tag is added, which the final assertion
        // relies on.
        fun popUp() = main.supportFragmentManager.findFragmentByTag(MarketingToolDialogFragment.getTAG()) as DialogFragment?
        waitUntil(message = "the pop-up") { popUp()?.dialog?.isShowing == true }
        val dialog = popUp()!!.requireView()
        assertEquals("夏季講座", dialog.findViewById<TextView>(R.id.template_upgrade_title_textView).text.toString())
        assertEquals("報名立即享優惠", dialog.findViewById<TextView>(R.id.template_upgrade_description_textView).text.toString())
        tap(dialog.findViewById<TextView>(R.id.template_go_to_upgrade_button))

        val web = follow { it is CMoneyWebActivity }
        assertEquals("講座報名", web.findViewById<TextView>(R.id.template_title_textView).text.toString())
        // lastLoadedUrl is compared by suffix against the page URL held in the config.
        waitUntil(message = "the page") { shadowOf(web.findViewById<WebView>(R.id.template_webView)).lastLoadedUrl?.endsWith(page) == true }
        // After its button is tapped, the pop-up is no longer in the main screen's fragment
        // manager.
        assertNull(popUp())
    }

    /** Runs the app, building each activity it starts, until the one on top passes [until]. */
    private fun follow(until: (Activity) -> Boolean): Activity {
        // Each poll builds at most one newly started activity, so a chain of them, such as
        // launcher then login, is built one per pass until the top one matches.
        waitUntil(message = "the next screen") {
            shadowOf(app).nextStartedActivity?.let { open(it) }
            // last() throws on an empty list, so open must have been called at least once before
            // follow.
            until(opened.last().get())
        }
        return opened.last().get()
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        opened += Robolectric.buildActivity(type, intent).setup()
    }
}
