/*
 * Builds the community module's dependency graph around a running StandInServer, so that
 * Robolectric tests can drive the real screens against server state they seed directly. The
 * constructor starts the server, registers two members and starts Koin with the backend2 and
 * community modules. It then points the backend setting at the server with alice's token, so an
 * instance must exist before any screen opens and must be closed after each test, because Koin is
 * process-global. Tests seed data through post or server.state while holding server.lock, then
 * open the community home with open. The helper functions read on-screen list rows and press
 * dialog buttons, and they drain the main looper around each press.
 */
package com.privovio.community

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.chat.di.chatServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.media.di.mediaServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.note_extension.di.noteExtensionServiceModule
import com.privovio.backend2.notes.di.notesServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.community.di.CommunityHelper
import com.privovio.community.di.communityBaseModule
import com.privovio.community.di.communityDatabaseModule
import com.privovio.community.di.communityHelperModule
import com.privovio.community.di.communityLocalDataSourceModule
import com.privovio.community.di.communityParserModule
import com.privovio.community.di.communityRemoteDataSourceModule
import com.privovio.community.di.communityRemoteServiceModule
import com.privovio.community.di.communityRepositoryModule
import com.privovio.community.di.communityUseCaseModule
import com.privovio.community.di.communityViewModelModule
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.productionline.template.di.INotProguardConstants
import com.privovio.productionline.template.view.customview.layOut
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.State
import com.privovio.standin.server.routes.KIND_ARTICLE
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import java.util.concurrent.atomic.AtomicLong

/**
 * The community part as the app joins it (TemplateApplication's community modules and the backend2
 * services they use), pointed at the stand-in server: the signed-in member Alice owns the club (its
 * channel is her member id), Bob is another member.
 */
class CommunityTestClub {
    /**
     * Starts ten minutes in the past and advances by one on every read, so each stamp the server
     * hands out is distinct and strictly increasing. For example, two posts made one after the
     * other differ by at least 1 ms, which keeps newest-first orderings deterministic.
     */
    private val clock = AtomicLong(System.currentTimeMillis() - 600_000)
    /**
     * Started before the members are created, because member() writes into this server's state.
     */
    val server = StandInServer(state = State(clock = { clock.incrementAndGet() })).start()
    val alice: Member = member("0911000001", "Alice")
    val bob: Member = member("0911000002", "Bob")
    /**
     * Read from alice on each access, so the club's channel is always the owner's member id;
     * post() passes it as a string for the article's board.
     */
    val clubId: Long get() = alice.id

    /**
     * Koin is stopped only in close(), so a second instance built without closing the first would
     * hit Koin's already-started error.
     */
    init {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    backendBaseModule, oceanServiceModule, mobileOceanServiceModule, noteExtensionServiceModule,
                    notesServiceModule, mediaServiceModule, profileServiceModule, commonServiceModule, chatServiceModule,
                    communityBaseModule, communityViewModelModule, communityRepositoryModule, communityLocalDataSourceModule,
                    communityRemoteDataSourceModule, communityDatabaseModule, communityRemoteServiceModule,
                    communityHelperModule, communityUseCaseModule, communityParserModule
                )
            )
        }
        // Fetched only after startKoin, because the setting comes from the graph; from here on,
        // the community's requests go to the server's base URL as alice.
        KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).apply {
            setDomainUrl(server.baseUrl)
            accessToken = AccessToken(alice.token)
        }
        // Reads the setting configured just above, so it has to stay after the apply block.
        INotProguardConstants.setCommunityUrls(KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING))
    }

    /**
     * A member whose access token is a JSON web token naming them, as backend2's AccessToken reads
     * the member id from it.
     */
    private fun member(cellphone: String, nickname: String): Member = synchronized(server.lock) {
        // Holds server.lock, like every other access to server.state in these tests, so this write
        // is serialized with the other holders of the lock.
        server.state.addMember(cellphone = cellphone, nickname = nickname).apply {
            // The token has three dot-separated segments: a fixed first segment, this payload and
            // the id. The payload is the unpadded base64url form of JSON such as {"memberId":"7"}
            // for id 7, with the id written as a string.
            val payload = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(Gson().toJson(mapOf("memberId" to id.toString())).toByteArray())
            token = "e30.$payload.$id"
        }
    }

    /**
     * Returns the new Article, so tests can later read its pinned or deleted flags under the same
     * lock.
     */
    fun post(author: Member, text: String, images: List<String> = emptyList()) = synchronized(server.lock) {
        server.state.addArticle(author.id, clubId.toString(), KIND_ARTICLE, null, text, images)
    }

    /** Opens the community home as the app's community tab does, on tab [tab]. */
    fun open(
        isProUser: Boolean = true,
        tab: Int = 0,
        mainStyle: CommunityMainStyle = CommunityMainStyle()
    ): Pair<AppCompatActivity, CommunityMainFragment> {
        // setup() takes the host activity through create, start, resume and visible, so the
        // fragment can be committed straight away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Configures the page for alice in the club whose id equals her member id; the course link
        // points at the server.
        val fragment = CommunityMainFragment.newInstance(
            CommunityUseParam(
                appId = 1,
                guid = alice.guid,
                author = Author(alice.id, alice.nickname, null),
                communityId = clubId,
                providerAuthority = "com.privovio.productline.president_peng.fileprovider",
                course = server.url("course"),
                tabSelect = CommunityTabSelect(defaultTab = tab),
                forumPageSelect = ForumPageSelect(isShowPostAnnouncement = true),
                notesTags = listOf("course"),
                isProUser = isProUser,
                mainStyle = mainStyle
            )
        )
        // commitNow attaches the fragment synchronously, so its views exist when open returns;
        // layOut then measures the views so the RecyclerViews can produce rows.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        layOut(activity.window.decorView)
        return activity to fragment
    }

    fun close() {
        // These CommunityHelper fields are static, so they outlive the Koin graph; they are
        // cleared so the next test's club does not start with them set.
        CommunityHelper.privobexRestHost = null
        CommunityHelper.liveChatSocketUrl = null
        CommunityHelper.stickerConfigUrl = null
        server.shutdown()
        // Stopped last, so the next CommunityTestClub's startKoin succeeds.
        stopKoin()
    }
}

/**
 * Covers only attached children, that is the rows on screen, not every adapter item; rows without
 * a view of that id are skipped, so the list can be shorter than childCount.
 */
fun RecyclerView.texts(id: Int): List<String> =
    (0 until childCount).mapNotNull { getChildAt(it).findViewById<android.widget.TextView>(id)?.text?.toString() }

/** Clicks the button reading [text] in the dialog shown last (a bottom sheet of post actions). */
fun clickInLatestDialog(text: String) {
    // Drains the main looper first, so the dialog posted by the preceding click is already
    // showing.
    shadowOf(Looper.getMainLooper()).idle()
    val root = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
    // Walks the view tree depth-first and returns the first Button whose text matches exactly.
    fun find(view: View): View? = when {
        view is android.widget.Button && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
    (find(root) ?: throw AssertionError("no button $text")).performClick()
    // Drains the looper again, so whatever the click posts, such as a confirmation dialog, is
    // shown before the caller continues.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Confirms the alert dialog shown last. */
fun confirmLatestDialog() {
    shadowOf(Looper.getMainLooper()).idle()
    // Handles both the AndroidX and the framework AlertDialog and presses the positive button; any
    // other kind of dialog fails the test.
    when (val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()) {
        is androidx.appcompat.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        is android.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        else -> throw AssertionError("no alert dialog: $dialog")
    }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
