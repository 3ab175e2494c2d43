package com.privovio.productionline.template

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.community_white_list.di.WHITE_LIST_PARAM
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.main.MainActivity
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.Base64

// What the template's tests share. They run on the app's start (MainApplication: the template's and
// every part's Koin modules, the app's settings), pointed at the stand-in server.

/** The stand-in server, with the app's backend pointed at it. */
fun startServer(): StandInServer = StandInServer().start().also { server ->
    KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).setDomainUrl(server.baseUrl)
}

/**
 * Signs [member] in as the login library leaves it: the login type, the tokens (web tokens naming the member, as
 * backend2 reads them), the user and the white-list flags.
 */
fun StandInServer.signIn(member: Member) {
    val claims = Gson().toJson(mapOf("memberId" to member.id.toString(), "memberGuid" to member.guid))
    val token = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + "." + member.id
    synchronized(lock) { member.token = token }
    KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).apply {
        accessToken = AccessToken(token)
        identityToken = IdentityToken(token)
    }
    KoinJavaComponent.get(User::class.java).apply {
        account = member.cellphone ?: member.email.orEmpty()
        nickname = member.nickname
        hasBindCellPhone = member.phoneBound
    }
    LoginLibrarySharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).nowLoginType = when {
        member.guest -> LoginType.GUEST
        member.cellphone != null -> LoginType.CELLPHONE
        else -> LoginType.EMAIL
    }
    KoinJavaComponent.get(WhiteListParameter::class.java, WHITE_LIST_PARAM).apply {
        isGuest = member.guest
        isBindCellPhone = member.phoneBound
        isCellphoneLogin = member.cellphone != null
        userEmail = member.email.orEmpty()
    }
}

/** Opens the main screen as the login leaves it, on the bottom-navigation tab [tab]. */
fun openMain(tab: Int = R.id.tab_pick_stock): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findViewById<BottomNavigationView>(R.id.main_menu_tab_bottomNavigationView).selectedItemId = tab
    return activity
}

/**
 * Remote config as a fetch leaves it: the values in [fetched] (read at each start) over the app's xml defaults.
 * The app's reader (IRemoteConfig) sets them, and the process's instance, which the app's other readers take,
 * gets the same values.
 */
fun fetchedRemoteConfig(fetched: Map<String, Any>) {
    val remote = object : FirebaseRemoteConfig() {
        override fun setDefaultsAsync(newDefaults: Map<String, Any>): Task<Void> {
            val values = newDefaults + fetched
            getInstance().setDefaultsAsync(values)
            return super.setDefaultsAsync(values)
        }
    }
    loadKoinModules(module(override = true) {
        single<IRemoteConfig> { RemoteConfigImpl(RuntimeEnvironment.getApplication(), remote) }
    })
}
