package com.privovio.productline.president_peng

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URI
import java.time.Duration

/**
 * The start, as README says: starts the stand-in server (where the app's settings point), launches the app from its
 * launcher activity as a device would, follows the activities it starts, and for each screen writes a
 * PNG to target/screens and prints the activity and the texts it shows. Not a test (surefire leaves it
 * out); run it with `mvn -B test -Dtest=StartLauncher [-Dsteps="…"]`.
 *
 * Steps, separated by `;`: `tap:<view id name or shown text>` (a finger's press: down and up),
 * `longpress:<view id name or shown text>`, `scroll:<view id name or shown text>` (its scroll parent brings it on screen), `type:<view id name>=<text>`, `back`, `wait:<milliseconds>`,
 * `code:<view id name>=<cellphone or e-mail>` (types the last verify code the server sent there, as its
 * owner would read it off the SMS or e-mail), `image:<file>` (the next gallery or camera request is
 * answered with a copy of this image file; `image:` alone, with the screen shot last), `start:<activity class>`,
 * `push:<key>=<value>&…` (a push message to the app's messaging service), `notification:<title>` (taps it),
 * `reopen` (closes the app, launches it again), `drag:<handle>=<view>` (a finger presses the handle and moves it
 * across the view to its far edge), `pulldown:<list>`, `swipeup:<list>` (finger after finger to the list's end).
 * A step waits (up to 15 s) until the view it names is shown.
 * The texts of toasts are printed as they are shown; activities started for a result hand it back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartLauncher {

    // On the port the app's settings name (backend2's domain, the remote-config and string defaults).
    // The remote-config values published for the walk, as its operator would: `-Dremoteconfig="<key>=<value>;…"`.
    private val server = StandInServer().start(URI(Setting.DEFAULT_DOMAIN_URL).port).apply {
        System.getProperty("remoteconfig").orEmpty().split(';').filter { '=' in it }
            .forEach { synchronized(lock) { state.remoteConfig[it.substringBefore('=').trim()] = it.substringAfter('=') } }
    }
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val outDir = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var shots = 0
    private var lastShot: File? = null
    private var toasts = 0
    /** The notifications posted, in the order posted (Robolectric's list keeps no order). */
    private val notices = ArrayList<Notification>()
    /** The activity that started each activity for a result, and its request. */
    private val callers = HashMap<Activity, Pair<ActivityController<out Activity>, Intent>>()
    private val stopped = HashSet<Activity>()
    /** The image the next gallery or camera request is answered with (the `image:` step). */
    private var image: File? = null

    @After
    fun tearDown() {
        stack.reversed().forEach { runCatching { close(it) } }
        server.shutdown()
        stopKoin()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        // Another app (a store, a browser) answers outside starts (market:, http, https), as on a device.
        val other = ComponentName("another.app", "another.app.View")
        shadowOf(app.packageManager).addActivityIfNotPresent(other)
        shadowOf(app.packageManager).addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); listOf("market", "http", "https").forEach(::addDataScheme)
        })
        // The app's media browser services (the live player's) bind as on a device: created, their binder handed over.
        app.packageManager.queryIntentServices(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.packageName), 0).forEach {
            val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setClassName(app, it.serviceInfo.name)
            val service = service(it.serviceInfo.name, intent)
            shadowOf(app).setComponentNameAndServiceForBindService(intent.component, service.onBind(intent))
        }
        open(launch)
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        for (step in steps) {
            println("== step: $step")
            val name = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            when (name) {
                "tap" -> tap(await(arg))
                "longpress" -> await(arg).let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isLongClickable } ?: v }
                    .performLongClick()
                "type" -> (await(arg.substringBefore('=')) as? EditText ?: error("no text field '$arg'"))
                    .setText(arg.substringAfter('='))
                "code" -> (await(arg.substringBefore('=')) as? EditText ?: error("no text field '$arg'"))
                    .setText(synchronized(server.lock) { server.state.lastCode(arg.substringAfter('=')) } ?: error("no code sent to '$arg'"))
                "image" -> image = File(arg.ifEmpty { lastShot?.path.orEmpty() }).takeIf { it.isFile } ?: error("no image file '$arg'")
                "scroll" -> await(arg).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
                // Robolectric's Activity.onBackPressed marks the page finished without its finish(), which a device calls.
                "back" -> stack.lastOrNull()?.get()?.let { it.onBackPressed(); if (it.isFinishing) { shadowOf(it).resetIsFinishing(); it.finish() } }
                "start" -> open(Intent().setClassName(app, arg))
                "push" -> push(arg.split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") })
                "notification" -> shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.let { posted ->
                    notices.lastOrNull { it in posted && (arg.isEmpty() || it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == arg) } }
                    ?.let { open(inApp(shadowOf(it.contentIntent).savedIntent)!!) } ?: error("no notification '$arg'")
                "reopen" -> { stack.reversed().forEach { close(it) }; settle(Duration.ofMillis(500)); open(launch) }
                "drag" -> await(arg.substringBefore('=')).let { handle ->
                    val from = box(handle).exactCenterY()
                    box(await(arg.substringAfter('='))).run { slide(handle, from, if (exactCenterY() < from) top.toFloat() else bottom.toFloat()) }
                }
                "pulldown" -> await(arg).let { box(it).run { slide(it, top + height() / 4f, top + height() / 4f + it.rootView.height / 3f) } }
                "swipeup" -> await(arg).let { list ->
                    // Finger after finger until one changes nothing the list shows (pages that load on the way are waited for).
                    val seen = { (list as? RecyclerView)?.adapter?.itemCount to texts(list) }
                    repeat(50) {
                        val before = seen()
                        box(list).run { slide(list, top + height() * 3 / 4f, top + height() / 4f) }
                        settle(Duration.ofMillis(1500), shot = false)
                        if (seen() == before) return@let
                    }
                }
                "wait" -> settle(Duration.ofMillis(arg.toLong()))
                else -> error("unknown step '$step'")
            }
            settle(Duration.ofMillis(500))
        }
    }

    /**
     * Builds the activity an intent names, as the system would, and shows it over the one below (paused
     * and stopped); a new task (FLAG_ACTIVITY_CLEAR_TASK) first closes every activity. A [request] of 0
     * or more hands the result back to the activity below when the new one finishes.
     */
    private fun open(intent: Intent, request: Int = -1) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.reversed().forEach { close(it) }
        // A singleTask activity already open takes the intent itself (onNewIntent), and the ones over it close.
        val existing = stack.firstOrNull { it.get().javaClass == type }
        if (existing != null && RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            stack.reversed().takeWhile { it !== existing }.forEach { close(it) }
            if (stopped.remove(existing.get())) existing.restart() else existing.pause()
            existing.newIntent(intent).resume()
            return settle(Duration.ofMillis(1500))
        }
        val below = stack.lastOrNull()
        val belowRunning = below != null && below.get() !in stopped
        if (belowRunning) below!!.pause()
        val opened = Robolectric.buildActivity(type, intent).setup()
        stack.addLast(opened)
        if (belowRunning) below!!.stop().also { stopped += it.get() }
        if (request >= 0 && below != null) callers[opened.get()] = below to intent
        settle(Duration.ofMillis(1500))
    }

    /** Pauses, stops and destroys an activity and takes it off the stack. */
    private fun close(activity: ActivityController<out Activity>) {
        stack.remove(activity)
        if (!stopped.remove(activity.get())) activity.pause().stop()
        activity.destroy()
    }

    /**
     * Runs the main looper, follows started and finished activities (results go back to their callers;
     * an image request is answered by the `image:` step's file), prints toasts, and shoots the screen.
     */
    private fun settle(time: Duration, shot: Boolean = true) {
        var left = time
        while (true) {
            val step = Duration.ofMillis(100).coerceAtMost(left)
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
            left -= step
            val shown = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
            while (toasts < shown.size) println("== toast: ${text(shown[toasts++])}")
            val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            for (notice in posted.filter { it !in notices }) notice.extras.let {
                notices += notice
                println("== notification: ${it.getCharSequence(Notification.EXTRA_TITLE)} / ${it.getCharSequence(Notification.EXTRA_TEXT)}")
            }
            val next = current()?.let { shadowOf(it).nextStartedActivityForResult }
            if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity // the same start, in the plain list
                val known = inApp(next.intent)
                when {
                    known != null -> { open(known, next.requestCode); return }
                    next.intent.action in IMAGE_REQUESTS && image != null -> answer(next, image!!).also { image = null }
                    else -> println("== not followed (outside the app): ${next.intent}${next.intent.dataString?.let { " $it" }.orEmpty()}" +
                        (next.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: next.intent).getStringExtra(Intent.EXTRA_TEXT)?.let { " text: $it" }.orEmpty())
                }
            }
            // A finished activity goes wherever it is in the stack (with it, the dialogs it shows); its
            // result goes to the activity that started it for one, and the new top is shown again.
            val top = stack.lastOrNull()
            stack.filter { it.get().isFinishing }.forEach { done ->
                close(done)
                callers.remove(done.get())?.takeIf { it.first in stack }?.let { (caller, request) ->
                    shadowOf(caller.get()).receiveResult(request, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                }
            }
            if (stack.isNotEmpty() && stack.last() !== top && stopped.remove(stack.last().get())) stack.last().restart().resume()
            if (left.isZero || left.isNegative) break
        }
        if (shot) shoot()
    }

    /** The intent as one of the app's activities takes it: it names the class, or the app's manifest takes it (a link into the app). */
    private fun inApp(intent: Intent): Intent? {
        if (intent.component != null) return intent.takeIf { runCatching { Class.forName(intent.component!!.className) }.isSuccess }
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).firstOrNull { it.activityInfo.packageName == app.packageName }
            ?.let { Intent(intent).setClassName(app, it.activityInfo.name).also { println("== into the app: ${intent.data ?: intent.action} -> ${it.component!!.className}") } }
    }

    /** Hands a push message (its data) to the app's messaging service, as the push service does. */
    private fun push(data: Map<String, String>) {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single().serviceInfo
        (service(info.name) as FirebaseMessagingService).onMessageReceived(RemoteMessage(data))
    }

    /** The app's service of this class, created as the system creates it (with the intent that binds it, if any). */
    @Suppress("UNCHECKED_CAST")
    private fun service(name: String, intent: Intent? = null): Service =
        Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create().get()

    /** Answers a gallery pick with a copy of [file], or writes it where a camera request wants its photo. */
    private fun answer(request: IntentForResult, file: File) {
        val copy = File("target/picked", "${System.nanoTime()}-${file.name}").absoluteFile
        file.copyTo(copy)
        @Suppress("DEPRECATION")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        output?.let { uri -> current()!!.contentResolver.openOutputStream(uri)!!.use { out -> copy.inputStream().use { it.copyTo(out) } } }
        println("== answered ${request.intent.action} with $copy")
        shadowOf(current()!!).receiveResult(request.intent, Activity.RESULT_OK, if (output != null) Intent() else Intent().setData(Uri.fromFile(copy)))
    }

    private fun text(toast: Toast): String? =
        ReflectionHelpers.getField<String?>(Shadow.extract(toast), "text") ?: (toast.view as? TextView)?.text?.toString()

    private fun current(): Activity? = stack.lastOrNull()?.get()

    /** The windows shown over the current activity's (dialogs, popup menus and windows), the top one first, then its own. */
    private fun roots(): List<View> {
        val decor = current()?.window?.decorView ?: return emptyList()
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
        val at = views.indexOf(decor)
        return if (at < 0) listOf(decor) else views.drop(at + 1).filter { it.isShown }.reversed() + decor
    }

    /** The view the step names, once it is shown: the next page may take a while to come on a loaded machine. */
    private fun await(key: String): View {
        find(key)?.let { return it }
        val end = System.nanoTime() + Duration.ofSeconds(15).toNanos()
        while (System.nanoTime() < end) {
            settle(Duration.ofMillis(200), shot = false)
            find(key)?.let { shoot(); return it }
        }
        shoot()
        error("no view '$key' on screen")
    }

    /**
     * Presses the view as a finger does, down and up at its centre, given to the view that takes touches
     * there (the nearest that is clickable, has a touch listener or is a list): its touch listener acts,
     * and a click listener acts once, on the release.
     */
    private fun tap(view: View) {
        val target = generateSequence(view) { it.parent as? View }.firstOrNull {
            it.isClickable || it.isLongClickable || it is AdapterView<*> || it is RecyclerView ||
                ReflectionHelpers.getField<Any?>(it, "mListenerInfo")?.let { info -> ReflectionHelpers.getField<Any?>(info, "mOnTouchListener") } != null
        } ?: view
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val base = IntArray(2).also { target.getLocationInWindow(it) }
        val x = at[0] - base[0] + view.width / 2f
        val y = at[1] - base[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            target.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Where the view is shown in its window. */
    private fun box(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    /**
     * A finger's stroke given to the view's window: down at the view's centre column at [from], moved a few pixels a
     * frame to [to], held a moment and lifted; the views the window hands it to (lists, drag helpers, refresh layouts) act.
     * Frames come with the clock meanwhile, and the window draws each (after the lift too, while a view animation runs),
     * as a display does: a drag's edge auto-scroll runs a step a frame, and view animations (a refresh spinner's) run and end.
     */
    private fun slide(view: View, from: Float, to: Float) {
        val root = view.rootView
        val x = box(view).exactCenterX()
        val down = SystemClock.uptimeMillis()
        val moves = (Math.abs(to - from) / 8).toInt().coerceAtLeast(1)
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        ShadowChoreographer.setPaused(true)
        ShadowView.setUseRealViewAnimations(true)
        var i = 0
        while (i <= moves + 6 || i < moves + 200 && animating(root)) {
            if (i <= moves + 6) {
                val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; moves + 6 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, from + (to - from) * i.coerceAtMost(moves) / moves, 0)
                root.dispatchTouchEvent(event)
                event.recycle()
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
            root.draw(canvas)
            i++
        }
        ShadowView.setUseRealViewAnimations(false)
        ShadowChoreographer.setPaused(false)
    }

    private fun animating(view: View): Boolean = view.animation?.hasEnded() == false ||
        view is ViewGroup && (0 until view.childCount).any { animating(view.getChildAt(it)) }

    private fun shoot() {
        val activity = current() ?: return println("== no activity left")
        // The activity's window, and over it each window shown on it, where it is on screen.
        val windows = roots().reversed()
        val root = windows.last()
        val w = windows.first().width.takeIf { it > 0 } ?: 360
        val h = windows.first().height.takeIf { it > 0 } ?: 640
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows) {
            // Placed as the window manager places it: by its gravity and offsets, dimming what is behind.
            val params = window.layoutParams as? WindowManager.LayoutParams
            val at = Rect()
            if (window === windows.first() || params == null) at.set(0, 0, w, h)
            else Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, w, h), params.x, params.y, at, View.LAYOUT_DIRECTION_LTR)
            if (params != null && window !== windows.first() && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val file = File(outDir, "%02d-%s.png".format(++shots, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        lastShot = file
        println("== screen ${activity.javaClass.name} -> $file")
        texts(root).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is WebView -> listOf("web: " + (shadowOf(view).lastLoadedUrl ?: shadowOf(view).lastLoadDataWithBaseURL?.baseUrl))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }

    /** The shown view with this id name (`name#n`: the n-th of them), or else the shown text view with this text, in the top window first. */
    private fun find(key: String): View? {
        val activity = current() ?: return null
        val nth = key.substringAfterLast('#', "").toIntOrNull()
        val id = activity.resources.getIdentifier(if (nth == null) key else key.substringBeforeLast('#'), "id", activity.packageName)
        var seen = 0
        // The windows a finger reaches: from the top down to the first that takes every touch (a dialog, a focusable popup).
        val roots = roots()
        val modal = roots.indexOfFirst { window ->
            (window.layoutParams as? WindowManager.LayoutParams)?.let {
                it.flags and (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0
            } == true
        }
        for (root in if (modal < 0) roots else roots.take(modal + 1)) {
            if (id != 0) shown(root) { it.id == id && ++seen == (nth ?: 1) }?.let { return it }
            shown(root) { it is TextView && it.text.toString().trim() == key }?.let { return it }
        }
        return null
    }

    private fun shown(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), match) }
        else -> null
    }

    companion object {
        /** What a gallery or camera is asked with: pick, get content, open document, image capture. */
        private val IMAGE_REQUESTS = setOf(
            Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_IMAGE_CAPTURE
        )
    }
}
