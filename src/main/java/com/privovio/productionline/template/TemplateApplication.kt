/*
 * Sets up the app process: it builds the Koin dependency graph from feature-grouped module lists
 * and then starts the libraries that rely on it. Each list field gathers one feature's modules,
 * and onCreate loads them all into one Koin start. replaceServiceModule swaps in this app's own
 * ChatRoomService, and the discuss-block lists plug app-side implementations into that library's
 * extension points. A concrete subclass supplies applicationDerived, which provides version data,
 * extra modules and backend setup. In onCreate, Koin must start before initBackendSetting and
 * before the closing getKoin() lookups, because those read definitions from the graph.
 */
package com.privovio.productionline.template

import android.app.Application
import android.os.Build
import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.chat.di.chatServiceModule
import com.privovio.backend2.chat.service.ChatRoomService
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.customgroup.di.customGroupServiceModule
import com.privovio.backend2.customgroup2.di.customGroup2ServiceModule
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.media.di.mediaServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.note_extension.di.noteExtensionServiceModule
import com.privovio.backend2.notes.di.notesServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.portal.di.portalServiceModule
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.trial.di.trialServiceModule
import com.privovio.chat.di.chatApiModule
import com.privovio.chat.di.chatDatabaseModule
import com.privovio.chat.di.chatModelModule
import com.privovio.chat.di.chatParserModule
import com.privovio.chat.di.chatSharedPreferencesModule
import com.privovio.chat.di.chatViewModelModule
import com.privovio.chat.model.ChatHelper
import com.privovio.chat.stickers.di.stickerConfigModule
import com.privovio.chat.stickers.di.stickerViewModelModule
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
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community_white_list.di.whiteListModule
import com.privovio.community_white_list.di.whiteListParamModule
import com.privovio.community_white_list.di.whiteListViewModelModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.cunstomgroup.di.customGroupBaseModule
import com.privovio.cunstomgroup.di.customGroupDatabaseModule
import com.privovio.cunstomgroup.di.customGroupModelModule
import com.privovio.cunstomgroup.di.customGroupViewModelModules
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.discussblock.di.discussBlockModelModule
import com.privovio.discussblock.di.discussBlockRepositoryModule
import com.privovio.discussblock.di.discussBlockSharedPreferencesModule
import com.privovio.discussblock.di.discussBlockUseCaseModule
import com.privovio.discussblock.di.discussBlockViewModelModule
import com.privovio.discussblock.model.repository.forum.share.ForumShareRepository
import com.privovio.discussblock.model.speakpermission.CommonPermission
import com.privovio.discussblock.model.usecase.appvisit.AppVisitUseCase
import com.privovio.discussblock.model.usecase.forum.webview.WebViewUseCase
import com.privovio.discussblock.model.usecase.rating.AppRatingUseCase
import com.privovio.discussblock.model.usecase.suggestion.SendUsSuggestionUseCase
import com.privovio.discussblock.model.usecase.userprofile.UserProfileUseCase
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassDialogTransition
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.loginlibrary.di.loginModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.productionline.template.di.INotProguardConstants
import com.privovio.productionline.template.di.cmoneyWebViewModelDefinition
import com.privovio.productionline.template.di.createCommentViewModelDefinition
import com.privovio.productionline.template.di.editNickNameViewModelDefinition
import com.privovio.productionline.template.di.fivePriceViewModelDefinition
import com.privovio.productionline.template.di.launchViewModelDefinition
import com.privovio.productionline.template.di.marketMarqueeViewModelDefinition
import com.privovio.productionline.template.di.notificationContentViewModelDefinition
import com.privovio.productionline.template.di.notificationViewModelDefinition
import com.privovio.productionline.template.di.pickStockStrategyViewModelDefinition
import com.privovio.productionline.template.di.profileViewModelDefinition
import com.privovio.productionline.template.di.templateDataBaseModule
import com.privovio.productionline.template.di.templateDataSourceModule
import com.privovio.productionline.template.di.templateMainModule
import com.privovio.productionline.template.di.templateManagerModule
import com.privovio.productionline.template.di.templateRemoteConfigModule
import com.privovio.productionline.template.di.templateRepositoryModule
import com.privovio.productionline.template.di.templateUseCaseModule
import com.privovio.productionline.template.di.templateViewModelModule
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.cmlibrary.CommunityEventListenerImpl
import com.privovio.productionline.template.model.analytics.cmlibrary.CustomGroupEventListenerImpl
import com.privovio.productionline.template.model.analytics.cmlibrary.LoginEventListenerImpl
import com.privovio.productionline.template.model.discuss.appvisit.AppVisitRepositoryImpl
import com.privovio.productionline.template.model.discuss.appvisit.AppVisitRepository
import com.privovio.productionline.template.model.discuss.appvisit.AppVisitUseCaseImpl
import com.privovio.productionline.template.model.discuss.appration.AppRatingUseCaseImpl
import com.privovio.productionline.template.model.discuss.dialog.SpeakPermissionNoPassDialogTransitionImpl
import com.privovio.productionline.template.model.discuss.sendsuggestion.EnvironmentInfo
import com.privovio.productionline.template.model.discuss.sendsuggestion.SendUsSuggestionRepository
import com.privovio.productionline.template.model.discuss.sendsuggestion.SendUsSuggestionRepositoryImpl
import com.privovio.productionline.template.model.discuss.sendsuggestion.SendUsSuggestionUseCaseImpl
import com.privovio.productionline.template.model.discuss.share.ForumShareRepositoryImpl
import com.privovio.productionline.template.model.discuss.speakpermission.CommonPermissionImpl
import com.privovio.productionline.template.model.discuss.userprofile.UserProfileUseCaseImpl
import com.privovio.productionline.template.model.discuss.webview.WebViewUseCaseImpl
import com.privovio.productionline.template.utils.NotificationHelper
import com.privovio.purchase.di.purchaseUseCaseModule
import com.example.forum.di.forumMainModule
import com.example.forum.di.forumViewModelModule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Abstract base, so each app built from this template subclasses it and provides
 * applicationDerived; all graph wiring and startup order lives here.
 */
abstract class TemplateApplication : Application() {

    /**
     * Read only inside Koin definition lambdas and in onCreate, never in a field initializer, so
     * the subclass's value already exists when it is read.
     */
    abstract val applicationDerived: Derived

    private val whiteListModules = listOf(whiteListModule, whiteListParamModule, whiteListViewModelModule)

    /**
     * Includes backendBaseModule, where the BACKEND2_GSON and BACKEND2_SETTING qualifiers used
     * later in this class are declared.
     */
    private val loginModules: List<Module> = listOf(
        loginModule, memberProfileCacheModule,
        visitBindRepositoryModule, visitBindViewModelModule, backendBaseModule,
        identityProviderServiceModule, cellphoneServiceModule, commonServiceModule, notificationServiceModule,
        loginServiceModule, loginSharedPreferencesModule
    )

    /**
     * App-level modules plus single view-model definitions, each kept as its own Module value.
     */
    private val templateModules: List<Module> = listOf(
        templateMainModule, templateViewModelModule, templateUseCaseModule, templateRepositoryModule,
        templateDataBaseModule, templateManagerModule, templateRemoteConfigModule, templateDataSourceModule,
        launchViewModelDefinition, notificationContentViewModelDefinition, createCommentViewModelDefinition,
        marketMarqueeViewModelDefinition, notificationViewModelDefinition, fivePriceViewModelDefinition,
        profileViewModelDefinition, editNickNameViewModelDefinition, cmoneyWebViewModelDefinition,
        pickStockStrategyViewModelDefinition
    )

    /**
     * Backend service modules for the market, note, media, profile, trial and portal APIs used by
     * the template screens.
     */
    private val backendModules: List<Module> = listOf(
        realtimeAfterMarketServiceModule, mobileOceanServiceModule, oceanServiceModule, notesServiceModule,
        mediaServiceModule, noteExtensionServiceModule, profileServiceModule, trialServiceModule, portalServiceModule
    )

    private val customGroupModules: List<Module> = listOf(
        customGroupServiceModule, customGroupBaseModule, customGroupModelModule,
        customGroupDatabaseModule, customGroupViewModelModules, customGroup2ServiceModule
    )

    private val communityModules: List<Module> = listOf(
        communityBaseModule, communityViewModelModule, communityRepositoryModule, communityLocalDataSourceModule,
        communityRemoteDataSourceModule, communityDatabaseModule, communityRemoteServiceModule, communityHelperModule,
        communityUseCaseModule, communityParserModule
    )

    /**
     * Billing service and purchase use-case modules, loaded together so the use cases can resolve
     * the billing service.
     */
    private val purchaseModules: List<Module> = listOf(
        billingServiceModule, purchaseUseCaseModule
    )

    private val forumModule: List<Module> = listOf(forumViewModelModule, forumMainModule)

    private val additionalInfo: List<Module> = listOf(additionalInformationRevisitServiceModule)

    // Overrides the chat room service so it points at this app's chat room domain
    private val replaceServiceModule = module {
        // With override = true this definition replaces the ChatRoomService declared earlier by
        // chatServiceModule. That works because replaceServiceModule is the last entry in
        // chatModule, and chatModule is the last list passed to startKoin.
        single<ChatRoomService>(override = true) {
            // Built lazily on first resolution, so getString (the Application's method) and the
            // Gson lookup run then and not at class construction. Retrofit requires the base URL
            // to end with "/", or build throws IllegalArgumentException.
            Retrofit.Builder()
                .baseUrl(getString(R.string.template_chat_room_domain))
                .client(
                    OkHttpClient.Builder()
                        .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .callTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create(get<Gson>(BACKEND2_GSON)))
                .build()
                .create(ChatRoomService::class.java)
        }
    }

    /**
     * replaceServiceModule must stay after chatServiceModule here so that its override is
     * registered last.
     */
    private val chatModule: List<Module> = listOf(
        chatServiceModule, chatParserModule, chatApiModule, chatSharedPreferencesModule,
        chatDatabaseModule, chatViewModelModule, chatModelModule, stickerConfigModule, stickerViewModelModule,
        replaceServiceModule
    )

    /**
     * discussBlockRepositoryModule and discussBlockUseCaseModule take definition lambdas, which is
     * how this app supplies its own implementations of the library's interfaces.
     */
    private val discussBlockModule: List<Module> = listOf(
        discussBlockModelModule,
        discussBlockRepositoryModule {
            // factory gives a new AppVisitRepositoryImpl on every resolution, so it holds no state
            // shared between callers.
            factory<AppVisitRepository> { AppVisitRepositoryImpl() }
            factory<SendUsSuggestionRepository> {
                // The environment info is read when each instance is created, from
                // applicationDerived plus the OS release string, SDK level and device model.
                // mobileOceanWeb comes from the graph, presumably from the backend service
                // modules.
                SendUsSuggestionRepositoryImpl(
                    mobileOceanWeb = get(),
                    environmentInfo = EnvironmentInfo(
                        appVersion = applicationDerived.versionName,
                        appVersionCode = applicationDerived.versionCode,
                        androidVersion = Build.VERSION.RELEASE,
                        androidVersionCode = Build.VERSION.SDK_INT,
                        deviceModel = Build.MODEL
                    )
                )
            }
            // single, so one ForumShareRepositoryImpl is shared for the lifetime of the Koin
            // context.
            single<ForumShareRepository> { ForumShareRepositoryImpl() }
        },
        discussBlockUseCaseModule(
            {
                // The first lambda declares scoped definitions, which live as long as the scope
                // set up by discussBlockUseCaseModule. The second lambda uses single, so
                // WebViewUseCase stays global.
                scoped<UserProfileUseCase> { UserProfileUseCaseImpl(get()) }
                scoped<AppVisitUseCase> { AppVisitUseCaseImpl(get()) }
                // isRemoteSwitchEnable is fixed to true here; userVisitUseCase resolves to the
                // AppVisitUseCase declared just above in the same scope.
                scoped<AppRatingUseCase> { AppRatingUseCaseImpl(isRemoteSwitchEnable = true, userVisitUseCase = get()) }
                scoped<SendUsSuggestionUseCase> { SendUsSuggestionUseCaseImpl(get()) }
                scoped<CommonPermission> {
                    // Firebase Remote Config is taken straight from
                    // FirebaseRemoteConfig.getInstance(), not from the graph. The Gson is the
                    // BACKEND2_GSON qualified instance, so it parses with the same settings as the
                    // backend services.
                    CommonPermissionImpl(
                        gson = get(BACKEND2_GSON),
                        userProfile = get(),
                        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(),
                        memberProfileCache = get(),
                        manager = get()
                    )
                }
                scoped<SpeakPermissionNoPassDialogTransition> {
                    // webViewUseCase resolves to the global WebViewUseCaseImpl single from the
                    // second lambda; remoteConfig comes from whichever module declares it.
                    SpeakPermissionNoPassDialogTransitionImpl(webViewUseCase = get(), remoteConfig = get())
                }
            },
            {
                single<WebViewUseCase> { WebViewUseCaseImpl() }
            }
        ),
        discussBlockViewModelModule,
        discussBlockSharedPreferencesModule
    )

    override fun onCreate() {
        super.onCreate()
        // Runs first so the crypto registration is in place before any later step or Koin-created
        // object can ask for a primitive.
        CryptoHelper.registerTink()
        // Must run before initCMLibraryEvenListeners, because those listeners forward every event
        // to AnalyticsLogger.
        AnalyticsLogger.init(this, getString(R.string.template_flurry_key))
        // startKoin may run only once per process; a second call throws, which is why it lives in
        // Application.onCreate. Definitions are created lazily, so load order matters only for
        // overrides.
        startKoin {
            modules(templateModules)
            modules(backendModules)
            modules(customGroupModules)
            modules(communityModules)
            modules(purchaseModules)
            modules(discussBlockModule)
            modules(forumModule)
            modules(whiteListModules)
            modules(additionalInfo)
            // The subclass's own modules load after the shared groups and before login and chat.
            modules(applicationDerived.appKoinModules)
            modules(loginModules)
            // Kept last so replaceServiceModule's ChatRoomService override wins.
            modules(chatModule)
            // Registers the application context so definitions calling androidContext() can
            // resolve it.
            androidContext(applicationContext)
        }
        // Called only after Koin has started, since the BACKEND2_SETTING lookups at the end of
        // onCreate depend on the graph being ready.
        applicationDerived.initBackendSetting(this)
        // isLoggable returns false for every priority and tag, so nothing sent through Logger is
        // printed by this adapter.
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
        // Creates the default notification channels at startup, before any notification is posted.
        NotificationHelper.initDefaultChannels(this)
        initCMLibraryEvenListeners()

        // The builder lambda turns recording on and tags records with this app's numeric id and
        // the Android platform.
        LogDataRecorder.initialization(context = this) {
            setEnable(true)
            // The app id string resource must be a plain decimal integer; otherwise toInt throws
            // NumberFormatException and app startup crashes.
            setAppId(
                getString(R.string.template_app_id)
                    .toInt()
            )
            setPlatform(Platform.Android)
        }

        // The socket URL is built from the BACKEND2_SETTING instance and the chat path. The chat
        // room id resource becomes a one-element LongArray, and toLong throws if the resource is
        // not numeric.
        ChatHelper.setWebSocketUrl(
            webSocketUrl = INotProguardConstants.webSocketUrl(getKoin().get(BACKEND2_SETTING), INotProguardConstants.chatWebSocketPath),
            chatRoomId = longArrayOf(getString(R.string.template_chat_room_id).toLong())
        )
        // Community and sticker URLs are derived from the same BACKEND2_SETTING, so they point at
        // the same backend as the chat socket.
        INotProguardConstants.setCommunityUrls(getKoin().get(BACKEND2_SETTING))
        INotProguardConstants.setStickerConfigUrl(getKoin().get(BACKEND2_SETTING))
    }

    /**
     * 初始化 CM Library even listeners
     */
    private fun initCMLibraryEvenListeners() {
        // Each library logger gets an adapter that forwards its events to the shared
        // AnalyticsLogger. Registering here, after AnalyticsLogger.init, means events are sent
        // only once analytics is ready.
        CustomGroupLogger.registerEventListener(CustomGroupEventListenerImpl(AnalyticsLogger))
        CommunityLogger.registerEventListener(CommunityEventListenerImpl(AnalyticsLogger))
        LoginHelper.registerEventListener(LoginEventListenerImpl(AnalyticsLogger))
    }
}
