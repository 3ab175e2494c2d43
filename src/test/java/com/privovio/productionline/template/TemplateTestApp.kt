package com.privovio.productionline.template

import android.content.Context
import android.os.Looper
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.di.WHITE_LIST_PARAM
import com.privovio.productionline.template.model.user.User
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import com.privovio.productionline.template.view.search.data.SearchStyleSetting
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/**
 * The template's own start (TemplateApplication: its Koin modules, backend setting, channels). Of the
 * app's settings it gives only the search and watchlist styles, as the libraries' defaults.
 */
class TemplateTestApp : TemplateApplication() {
    override val applicationDerived: Derived = Derived(object : ApplicationSetting {
        override val versionCode: Int = 1
        override val versionName: String = "1.0"
        override val appKoinModules: List<Module> = listOf(module {
            factory<SearchStyleSetting> { LibraryStyles }
        })
        override fun initBackendSetting(context: Context) = Unit
    })
}

object LibraryStyles : SearchStyleSetting {
    override val addDialogViewStyle = AddDialogViewStyle()
    override val transferDialogViewStyle = TransferDialogViewStyle()
    override val editCustomGroupViewStyle = EditCustomGroupViewStyle()
    override val searchViewStyle = SearchViewStyle()
}

/** The stand-in server with [TemplateTestApp]'s backend pointed at it. */
fun startServer(): StandInServer = StandInServer().start().also { server ->
    KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).setDomainUrl(server.baseUrl)
}

/** Signs [member] in as the login library leaves it: the token, the user and the white-list flags. */
fun signIn(member: Member) {
    KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).accessToken = AccessToken(member.token)
    KoinJavaComponent.get(User::class.java).apply {
        account = member.cellphone ?: member.email.orEmpty()
        nickname = member.nickname
        hasBindCellPhone = member.phoneBound
    }
    KoinJavaComponent.get(WhiteListParameter::class.java, WHITE_LIST_PARAM).apply {
        isGuest = member.guest
        isBindCellPhone = member.phoneBound
        isCellphoneLogin = member.cellphone != null
        userEmail = member.email.orEmpty()
    }
}

/** Runs the main looper until [condition] holds (requests run on other threads). */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The texts the views under [view] show. */
fun texts(view: android.view.View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
