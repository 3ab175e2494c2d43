package com.example.forum

import android.app.Activity
import android.os.Looper
import com.example.forum.di.forumMainModule
import com.example.forum.di.forumViewModelModule
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.di.WHITE_LIST_PARAM
import com.privovio.community_white_list.di.whiteListModule
import com.privovio.community_white_list.di.whiteListParamModule
import com.privovio.community_white_list.di.whiteListViewModelModule
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.State
import org.junit.Assert.fail
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The stand-in server (with a clock the test moves) and the Koin modules of the forum and white
 * list parts, pointed at it and signed in as [viewer].
 */
class ForumTestBackend {
    var now = 1_700_000_000_000L
    val server = StandInServer(State(clock = { now })).start()
    val state: State get() = server.state
    val viewer: Member = state.addMember(cellphone = null, email = "viewer@example.test", nickname = "Viewer")
    val koin: Koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(
            listOf(
                backendBaseModule, oceanServiceModule, mobileOceanServiceModule, commonServiceModule,
                cellphoneServiceModule, forumMainModule, forumViewModelModule, whiteListParamModule,
                whiteListModule, whiteListViewModelModule
            )
        )
    }.koin
    val whiteListParameter: WhiteListParameter = koin.get(WHITE_LIST_PARAM)

    init {
        koin.get<Setting>(BACKEND2_SETTING).apply {
            setDomainUrl(server.baseUrl)
            accessToken = AccessToken(viewer.token)
        }
    }

    /** Posts [count] articles in [channelId], a minute apart, the last one newest. */
    fun post(channelId: Long, authorId: Long, count: Int, text: (Int) -> String = { "Article $it" }) =
        (1..count).map {
            now += 60_000
            state.addArticle(authorId, channelId.toString(), "article", null, text(it))
        }

    fun stop() {
        stopKoin()
        server.shutdown()
    }
}

/** Runs the main looper until [condition] holds, while the server and the IO threads work. */
fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Moves the main clock a frame on, so that layout passes and posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** The activity [from] started last, with its intent. */
fun startedIntent(from: Activity) = shadowOf(from).nextStartedActivity
