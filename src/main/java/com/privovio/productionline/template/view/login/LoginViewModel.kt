/*
 * Gathers what LoginActivity needs to start the login library: the stored credentials and tokens
 * from the shared preference manager, the server URL from remote config, and the four screen
 * styles.
 */
package com.privovio.productionline.template.view.login

import androidx.lifecycle.ViewModel
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.remoteconfig_library.IRemoteConfig

class LoginViewModel(
    loginLibrarySharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    iRemoteConfig: IRemoteConfig,
    private val loginLibraryStyle: LoginLibraryStyle
) : ViewModel() {

    /**
     * These values are read once when the view model is built, so later changes to the preferences
     * or the remote config do not show up here.
     */
    val memberGuid = loginLibrarySharedPreferenceManager.memberGuid

    val userAccount = loginLibrarySharedPreferenceManager.userAccount

    val userPassword = loginLibrarySharedPreferenceManager.userPassword

    val notificationToken = loginLibrarySharedPreferenceManager.notificationToken

    val serverUrl = iRemoteConfig.apiConfig.serverUrl

    /**
     * Unlike the fields above, each style getter calls LoginLibraryStyle again on every read.
     */
    val loginStyle: LoginStyleSetting
        get() = loginLibraryStyle.createLoginStyleSetting()

    val registerStyle: RegisterStyleSetting
        get() = loginLibraryStyle.createRegisterStyleSetting()

    val forgotPasswordStyle: ForgotPasswordStyleSetting
        get() = loginLibraryStyle.createForgotPasswordStyleSetting()

    val verifyCodeStyle: VerifyCodeStyleSetting
        get() = loginLibraryStyle.createVerifyCodeStyleSetting()
}
