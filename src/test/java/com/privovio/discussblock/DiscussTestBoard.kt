/*
 * Sets up the discussion board for Robolectric tests. It starts the StandInServer, registers three
 * members, and starts Koin with the board's modules plus app-side implementations. It then points
 * backend2's Setting at the server's base URL and signs Alice in. Tests seed content through post
 * and reply, switch users with signIn, and must call close afterwards. close shuts the server down
 * and stops Koin, so only one board can be alive at a time. Every read or write of server.state
 * goes through synchronized(server.lock). Two View helpers let tests read rendered texts and press
 * views.
 */
package com.privovio.discussblock

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.discussblock.di.discussBlockModelModule
import com.privovio.discussblock.di.discussBlockRepositoryModule
import com.privovio.discussblock.di.discussBlockSharedPreferencesModule
import com.privovio.discussblock.di.discussBlockUseCaseModule
import com.privovio.discussblock.di.discussBlockViewModelModule
import com.privovio.discussblock.model.repository.analytics.AskAction
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.repository.analytics.PostAction
import com.privovio.discussblock.model.repository.forum.ForumStockTagRepository
import com.privovio.discussblock.model.repository.forum.share.ForumShareRepository
import com.privovio.discussblock.model.speakpermission.ArticleWhiteListRepository
import com.privovio.discussblock.model.speakpermission.ArticleWhiteListRepositoryImpl
import com.privovio.discussblock.model.speakpermission.CommonPermission
import com.privovio.discussblock.model.usecase.forum.webview.WebViewUseCase
import com.privovio.discussblock.model.usecase.rating.AppRatingUseCase
import com.privovio.discussblock.model.usecase.suggestion.SendUsSuggestionUseCase
import com.privovio.discussblock.model.usecase.userprofile.UserProfile
import com.privovio.discussblock.model.usecase.userprofile.UserProfileUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.model.vo.MenuAction
import com.privovio.discussblock.view.article.viewholder.ArticleEvent
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewstate.ArticleViewEvent
import com.privovio.discussblock.view.dialog.BindSellPhoneEvent
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassDialogTransition
import com.privovio.discussblock.view.list.ForumListItem
import com.privovio.discussblock.view.list.viewholder.ForumListEvent
import com.privovio.discussblock.view.list.viewstate.ForumEvent
import com.privovio.discussblock.view.question.viewitem.QuestionListItem
import com.privovio.standin.server.Article
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.State
import com.privovio.standin.server.StockTag
import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.concurrent.atomic.AtomicLong
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

/**
 * The discussion board as the app joins it (TemplateApplication's discussBlock modules, backend2's ocean
 * and mobileocean services) pointed at the stand-in server, with members Alice and Bob (phones bound)
 * and Carol (no phone). The pieces the app supplies from the template, which is not in the build, are
 * plain ones here: the signed-in member's profile and permissions come from the server's state; rating,
 * suggestions, web pages, sharing, stock pages and analytics only record what they are asked.
 */
class DiscussTestBoard {
    /**
     * Each call to the state's clock adds 1000 ms, so timestamps are distinct and increasing.
     * Starting at now − 3 600 000, the first call returns now − 3 599 000 and the second now − 3
     * 598 000. Creation order is therefore always reflected in the times.
     */
    private val clock = AtomicLong(System.currentTimeMillis() - 3_600_000)
    /**
     * start() returns the server itself, so the field holds the running instance.
     */
    val server = StandInServer(state = State(clock = { clock.addAndGet(1000) })).start()
    val alice: Member = member("0911000001", "Alice")
    val bob: Member = member("0911000002", "Bob")
    /**
     * Carol is registered by email and password with no cellphone, unlike the two members made by
     * member().
     */
    val carol: Member = synchronized(server.lock) { server.state.addMember(email = "carol@mail.example", password = "pw", nickname = "Carol") }

    /**
     * The profile and permission implementations read this on every call, so a later signIn takes
     * effect without restarting Koin.
     */
    var signedIn: Member = alice
        private set

    /** What the app-side stand-ins were asked: bind-phone pages opened, stock pages redirected. */
    val bindPhoneOpened = mutableListOf<Context>()
    val stockRedirects = mutableListOf<String>()

    init {
        val appModule = module {
            // factory builds a new instance on every get, rather than sharing one.
            factory<ArticleWhiteListRepository> { ArticleWhiteListRepositoryImpl(get()) }
            single<DiscussBlockAnalyticsRepository> { NoAnalytics }
            single<ForumStockTagRepository> {
                object : ForumStockTagRepository {
                    override fun redirectStockTag(context: Context, commKey: String, commName: String, from: DiscussFrom) {
                        stockRedirects.add(commKey)
                    }
                }
            }
            single<ForumShareRepository> {
                object : ForumShareRepository {
                    /**
                     * The share intent carries only the content text, and ignores the id, stock
                     * and thumbnail.
                     */
                    override suspend fun getShareIntent(articleId: Long, stockId: String, content: String, thumbnailUrl: String) =
                        Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, content)
                }
            }
        }
        // startKoin is global. A second call without stopKoin in between throws, which is why
        // close must run after every test.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    backendBaseModule, oceanServiceModule, mobileOceanServiceModule, appModule,
                    discussBlockModelModule,
                    discussBlockRepositoryModule {},
                    discussBlockUseCaseModule(
                        {
                            scoped<UserProfileUseCase> { profileUseCase() }
                            scoped<AppRatingUseCase> {
                                object : AppRatingUseCase {
                                    /**
                                     * Emits false, so the rating prompt is not asked for.
                                     */
                                    override val isNeedTrigger: Flowable<Boolean> = Flowable.just(false)
                                    override fun setDoNotRemindUser(forever: Boolean) = Unit
                                }
                            }
                            scoped<SendUsSuggestionUseCase> {
                                object : SendUsSuggestionUseCase {
                                    override fun invoke(content: String): Completable = Completable.complete()
                                }
                            }
                            scoped<CommonPermission> { permission() }
                            scoped<SpeakPermissionNoPassDialogTransition> {
                                object : SpeakPermissionNoPassDialogTransition {
                                    override fun goToBindPhone(context: Context) {
                                        bindPhoneOpened.add(context)
                                    }
                                }
                            }
                        },
                        {
                            single<WebViewUseCase> {
                                object : WebViewUseCase {
                                    override fun viewUrl(context: Context, url: String, title: String, isNeedLogin: Boolean, isShowVipIcon: Boolean, from: DiscussFrom) = Unit
                                }
                            }
                        }
                    ),
                    discussBlockViewModelModule,
                    discussBlockSharedPreferencesModule
                )
            )
        }
        // The Setting is fetched from Koin, so this must follow startKoin. From here on, backend
        // calls go to the server's base URL.
        KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).setDomainUrl(server.baseUrl)
        // Signing in here sets the access token before any screen makes a request.
        signIn(alice)
    }

    /**
     * Members made here have a cellphone, unlike Carol.
     */
    private fun member(cellphone: String, name: String) =
        synchronized(server.lock) { server.state.addMember(cellphone = cellphone, password = "pw", nickname = name) }

    fun signIn(member: Member) {
        signedIn = member
        // Replaces the token in the shared Setting, so later requests are sent as this member.
        KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).accessToken = AccessToken(member.token)
    }

    /** The signed-in member's profile, as the app's profile cache gives it. */
    private fun profileUseCase() = object : UserProfileUseCase {
        override val profile: Flowable<UserProfile>
            get() = Flowable.fromCallable {
                val member = signedIn
                // The contact field falls back from cellphone to email, then to an empty string
                // when both are null.
                UserProfile(member.nickname, member.avatarUrl.orEmpty(), member.cellphone ?: member.email.orEmpty(),
                    member.id, false, member.createdAt.toString(), member.guest)
            }
    }

    /** The signed-in member's account as the app knows it (read from the server's state). */
    private fun permission() = object : CommonPermission {
        override fun isGuest(): Boolean = signedIn.guest
        // Reads the member's live record under the lock, so a change to phoneBound on the server
        // is seen. The !! throws if the signed-in member is missing from members.
        override suspend fun isBindPhone(): Boolean = synchronized(server.lock) { server.state.members[signedIn.id]!!.phoneBound }
        override suspend fun isEmailInRemoteConfigWhitelist(): Boolean = false
    }

    /**
     * The board code doubles as the single stock tag. kind defaults to "article", and QuestionTest
     * passes "question" with a bonus.
     */
    fun post(author: Member, board: String, text: String, kind: String = "article", bonus: Int = 0): Article =
        synchronized(server.lock) {
            server.state.addArticle(author.id, board, kind, null, text, stockTags = listOf(StockTag(board, null)), bonus = bonus)
        }

    /**
     * Returns the value from addReply; QuestionTest uses it for the reply's id.
     */
    fun reply(author: Member, article: Article, text: String) =
        synchronized(server.lock) { server.state.addReply(article.id, author.id, text) }

    /**
     * Stops the server first, then Koin, so the next board can start both afresh.
     */
    fun close() {
        server.shutdown()
        stopKoin()
    }

    /**
     * Every logging method does nothing.
     */
    private object NoAnalytics : DiscussBlockAnalyticsRepository {
        override fun logForumEvent(event: ForumEvent, from: DiscussFrom) = Unit
        override fun logListEvent(event: ForumListEvent, item: ForumListItem, from: DiscussFrom) = Unit
        override fun logArticleEvent(event: ArticleEvent, articleItem: ArticleListItem, position: Int, from: DiscussFrom) = Unit
        override fun logArticleEvent(event: com.privovio.discussblock.view.question.viewholder.ArticleEvent, questionItem: QuestionListItem, position: Int, from: DiscussFrom) = Unit
        override fun logAskAction(action: AskAction, from: DiscussFrom) = Unit
        override fun logPostAction(action: PostAction, from: DiscussFrom) = Unit
        override fun logMenuAction(event: MenuAction, from: DiscussFrom) = Unit
        override fun logAnswerQuestion(articleId: Long, from: DiscussFrom) = Unit
        override fun logClickAnswerHint(articleId: Long, from: DiscussFrom) = Unit
        override fun logArticleViewEvent(articleViewEvent: ArticleViewEvent, from: DiscussFrom) = Unit
        override fun logBindSellPhoneEvent(bindSellPhoneEvent: BindSellPhoneEvent, from: DiscussFrom) = Unit
    }
}

/** The texts of the views with [id] under this view, in layout order. */
fun View.textsOf(id: Int): List<String> {
    val found = mutableListOf<String>()
    // A depth-first walk that visits a parent before its children, so texts come in layout order.
    // The starting view itself is included. Only TextViews with a matching id are collected.
    fun walk(v: View) {
        if (v.id == id && v is TextView) found.add(v.text.toString())
        if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
    }
    walk(this)
    return found
}

/** A press on [this] as a finger gives it (the board sends on touch-down). */
fun View.pressDown() {
    // The event has down and event times of 0, lies at (1, 1) and has no meta state. No ACTION_UP
    // follows, so click listeners are not triggered; only handlers acting on touch-down respond.
    dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
}
