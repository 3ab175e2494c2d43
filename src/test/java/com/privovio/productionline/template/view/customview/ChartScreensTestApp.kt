package com.privovio.productionline.template.view.customview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.fetchedRemoteConfig
import com.privovio.productionline.template.view.main.MainActivity
import com.privovio.standin.server.Member
import com.privovio.standin.server.Purchase
import com.privovio.standin.server.StandInServer
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The chart screens reached as a user reaches them: the stand-in server runs where the app's
 * settings point, the app starts from its launcher (MainApplication, LaunchActivity, remote config),
 * the member signs in on the login library's page and lands on the main screen. A VIP member has a
 * purchase on the server, which the login brings into the app. The server runs on a free port, whose
 * address reaches the app as remote config does (serverUrl).
 */
class ChartScreensTestApp(vip: Boolean = false) {
    // The market clock stands still at 11:30, so the prices the screens show are the server's
    // quotes of that minute.
    val server = StandInServer().apply { quotes.tickMillis = 0; quotes.startMinute = 150 }.start()
    val member: Member = synchronized(server.lock) {
        server.state.addMember(cellphone = "+886912000111", password = "abc123").also {
            if (vip) server.state.purchases.add(Purchase(it.id, "vip", "order-${it.id}", Long.MAX_VALUE))
        }
    }
    private val stack = ArrayDeque<ActivityController<out Activity>>()

    init {
        fetchedRemoteConfig(mapOf("serverUrl" to server.baseUrl))
    }

    /** The activity on top. */
    val current: Activity get() = stack.last().get()

    /** Starts the app from its launcher, signs the member in and returns the main screen. */
    fun startAndSignIn(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // A fresh install: the login library keeps its one preferences holder for the process.
        LoginLibrarySharedPreferenceManager.getInstance(app).clear()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return signIn()
    }

    /** From the login page the app goes to, signs the member in and returns the (new) main screen. */
    fun signIn(): MainActivity {
        follow("the login page") { it is LoginLibraryMainActivity }
        val login = current
        // The first run shows the welcome page; "already a member" opens the login page.
        login.findViewById<View>(R.id.touch_view)?.let { tap(it); settle() }
        login.findViewById<EditText>(R.id.account_editText).setText("0912 000 111")
        login.findViewById<EditText>(R.id.password_editText).setText("abc123")
        tap(login.findViewById(R.id.login_button))
        follow("the main screen") { it is MainActivity }
        return current as MainActivity
    }

    /** Runs the app until the activity on top is [what], building the activities it starts. */
    fun follow(what: String, timeoutMs: Long = 15_000, until: (Activity) -> Boolean) {
        waitUntil(timeoutMs, what) {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { open(it) }
            while (stack.size > 1 && stack.last().get().isFinishing) stack.removeLast().pause().stop().destroy()
            stack.isNotEmpty() && until(current) && !current.isFinishing
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause() }
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
    }

    fun close() {
        stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
        stopKoin()
    }
}

/** Runs the main looper until [condition] holds (network and database work run on their own threads). */
fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Lays [view] out at a phone's size, so that its lists make their rows. */
fun layOut(view: View, width: Int = 720, height: Int = 1280) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, width, height)
}

/** Runs the main looper until [condition] holds (the screens load from the server on background threads). */
fun waitUntil(timeoutMs: Long = 20_000, message: String = "condition", state: () -> Any? = { null }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) error("$message not met in ${timeoutMs}ms; state: ${state()}")
        settle()
        Thread.sleep(20)
    }
}

/** Lets the main looper run what is due. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** The texts shown under [view], in layout order; with [hiddenToo], those of hidden views as well. */
fun shownTexts(view: View, hiddenToo: Boolean = false): List<String> = when {
    !hiddenToo && !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it), hiddenToo) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** The first shown fragment of [type] under [fm], searching child fragments too. */
fun <T : Fragment> findFragment(fm: FragmentManager, type: Class<T>): T? {
    for (f in fm.fragments) {
        if (type.isInstance(f) && f.isVisible) return type.cast(f)
        if (f.isAdded) findFragment(f.childFragmentManager, type)?.let { return it }
    }
    return null
}

/** The shown view under [view] whose text is [text]. */
fun viewWithText(view: View, text: String): View? = when {
    !view.isShown -> null
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}

/** Taps [view] as a finger would: on the nearest clickable view that holds it. */
fun tap(view: View) {
    var v: View = view
    while (!v.isClickable && v.parent is View) v = v.parent as View
    v.performClick()
}
