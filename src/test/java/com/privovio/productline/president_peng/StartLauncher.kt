package com.privovio.productline.president_peng

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.standin.server.StandInServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URI
import java.time.Duration

/**
 * The start, as README says: starts the stand-in server (where the app's settings point), launches the app from its
 * launcher activity as a device would, follows the activities it starts, and for each screen writes a
 * PNG to target/screens and prints the activity and the texts it shows. Not a test (surefire leaves it
 * out); run it with `mvn -B test -Dtest=StartLauncher [-Dsteps="…"]`.
 *
 * Steps, separated by `;`: `tap:<view id name or shown text>`, `type:<view id name>=<text>`,
 * `back`, `wait:<milliseconds>`, `code:<view id name>=<cellphone or e-mail>` (types the last verify
 * code the server sent there, as its owner would read it off the SMS or e-mail).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartLauncher {

    // On the port the app's settings name (backend2's domain, the remote-config and string defaults).
    private val server = StandInServer().start(URI(Setting.DEFAULT_DOMAIN_URL).port)
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val outDir = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var shots = 0

    @After
    fun tearDown() {
        stack.forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
        stopKoin()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        open(launch)
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        for (step in steps) {
            println("== step: $step")
            val name = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            when (name) {
                "tap" -> (find(arg) ?: error("no view '$arg' on screen")).let { clickable(it).performClick() }
                "type" -> (find(arg.substringBefore('=')) as? EditText ?: error("no text field '$arg'"))
                    .setText(arg.substringAfter('='))
                "code" -> (find(arg.substringBefore('=')) as? EditText ?: error("no text field '$arg'"))
                    .setText(synchronized(server.lock) { server.state.lastCode(arg.substringAfter('=')) } ?: error("no code sent to '$arg'"))
                "back" -> stack.lastOrNull()?.get()?.onBackPressed()
                "wait" -> settle(Duration.ofMillis(arg.toLong()))
                else -> error("unknown step '$step'")
            }
            settle(Duration.ofMillis(500))
        }
    }

    /** Builds the activity an intent names, as the system would, and shows it. */
    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
        settle(Duration.ofMillis(1500))
    }

    /** Runs the main looper, follows started and finished activities, and shoots each new screen. */
    private fun settle(time: Duration) {
        var left = time
        while (true) {
            val step = Duration.ofMillis(100).coerceAtMost(left)
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
            left -= step
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && next.component != null) {
                runCatching { Class.forName(next.component!!.className) }.onSuccess { open(next); return }
            }
            // A finished activity goes wherever it is in the stack (with it, the dialogs it shows).
            val top = stack.lastOrNull()
            stack.filter { it.get().isFinishing }.forEach { stack.remove(it); it.pause().stop().destroy() }
            if (stack.isNotEmpty() && stack.last() !== top) stack.last().resume()
            if (left.isZero || left.isNegative) break
        }
        shoot()
    }

    private fun current(): Activity? = stack.lastOrNull()?.get()

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun shoot() {
        val activity = current() ?: return println("== no activity left")
        val root = dialog()?.window?.decorView ?: activity.window.decorView
        val w = root.width.takeIf { it > 0 } ?: 360
        val h = root.height.takeIf { it > 0 } ?: 640
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(outDir, "%02d-%s.png".format(++shots, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen ${activity.javaClass.name} -> $file")
        texts(root).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }

    /** The shown view with this id name, or else the shown text view with this text. */
    private fun find(key: String): View? {
        val activity = current() ?: return null
        val roots = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)
        val id = activity.resources.getIdentifier(key, "id", activity.packageName)
        for (root in roots) {
            if (id != 0) root.findViewById<View>(id)?.takeIf { it.isShown }?.let { return it }
            byText(root, key)?.let { return it }
        }
        return null
    }

    private fun byText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { byText(view.getChildAt(it), text) }
        else -> null
    }

    private fun clickable(view: View): View {
        var v: View = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return if (v.isClickable) v else view
    }
}
