package com.privovio.loginlibrary.module

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.FirebaseAuth
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.identityprovider.service.api.TokenResponseBody
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.manager.ForgotPasswordManager
import com.privovio.loginlibrary.module.manager.LoginManager
import com.privovio.loginlibrary.module.manager.RegisterManager
import com.privovio.loginlibrary.module.provider.data.AutoLoginDataProvider
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.base.ServiceResultEvent
import com.privovio.loginlibrary.module.service.mobileservice.normal.MemberProfileService
import com.privovio.loginlibrary.module.service.mobileservice.normal.PasswordLoginService
import com.privovio.loginlibrary.module.service.mobileservice.normal.ThirdPartyLoginService
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.MemberProfileData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Date
import com.facebook.login.LoginManager as FacebookLoginManager

/**
 * Logs a member in (cellphone or e-mail and password, guest, Facebook, automatically with the
 * stored login) and out. Every way ends the same: the member's profile is read and kept, the login
 * is stored for next time, and [iDealLoginSuccess] takes over. While it works, the page set with
 * [setUiResponser] shows loading and the dialogs of failures.
 */
class LoginModule(
    private val activity: FragmentActivity,
    private val iDealLoginSuccess: IDealLoginSuccess
) : KoinComponent {

    private val serviceManager: ServiceManager by inject()
    private val memberProfileCache: MemberProfileCache by inject()
    private val sharedPreferenceManager = LoginLibrarySharedPreferenceManager.getInstance(activity)
    private val facebookCallbackManager = CallbackManager.Factory.create()

    val registerManager = RegisterManager()
    val loginManager = LoginManager()
    val forgotPasswordManager = ForgotPasswordManager()

    private var uiResponser: IDoWithLogin? = null

    fun setUiResponser(responser: IDoWithLogin) {
        uiResponser = responser
    }

    /**
     * E-mail (or any account name the server knows) and password.
     */
    fun login(account: String, password: String) {
        passwordLogin(account.trim(), password, LoginType.EMAIL, ApiAction.LOGIN)
    }

    /**
     * A Taiwan cellphone number, as typed ("0912 345 678", "912345678"), and password.
     */
    fun cellphoneLogin(cellphone: String, password: String) {
        passwordLogin(toCountryCellphone(cellphone), password, LoginType.CELLPHONE, ApiAction.LOGIN)
    }

    /**
     * Registers a guest with the Firebase ID token of an anonymous user; the guest account the
     * server makes is stored, so the guest logs in with it from then on.
     */
    fun anonymousLogin(token: String) {
        uiResponser?.startLoading()
        runService(ThirdPartyLoginService(), ThirdPartyLoginService.PROVIDER_FIREBASE to token, ApiAction.GUEST_REGISTER) { body ->
            sharedPreferenceManager.guestAccount = body.account.orEmpty()
            sharedPreferenceManager.guestPassword = body.password.orEmpty()
            loadProfileAndFinish(LoginType.GUEST, ApiAction.GUEST_REGISTER)
        }
    }

    /**
     * Logs the stored guest account in again.
     */
    fun anonymousLogin(account: String, password: String) {
        passwordLogin(account, password, LoginType.GUEST, ApiAction.GUEST_REGISTER)
    }

    /**
     * Goes on as a guest: with the stored guest account, or else by registering a guest with an
     * anonymous Firebase user.
     */
    fun guestLogin() {
        val account = sharedPreferenceManager.guestAccount
        val password = sharedPreferenceManager.guestPassword
        if (account.isNotBlank() && password.isNotBlank()) {
            anonymousLogin(account, password)
            return
        }
        uiResponser?.startLoading()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously().addOnCompleteListener { task ->
            val user = auth.currentUser
            if (!task.isSuccessful || user == null) {
                fail(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                return@addOnCompleteListener
            }
            sharedPreferenceManager.showUid = user.uid
            user.getIdToken(false).addOnCompleteListener { tokenTask ->
                val token = if (tokenTask.isSuccessful) tokenTask.result?.token else null
                if (token.isNullOrBlank()) {
                    fail(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                } else {
                    anonymousLogin(token)
                }
            }
        }
    }

    /**
     * Facebook's login; the page set with [setUiResponser] must be shown. The result comes back
     * through [onActivityResult].
     */
    fun fbLogin() {
        val facebook = FacebookLoginManager.getInstance()
        facebook.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                uiResponser?.startLoading()
                runService(ThirdPartyLoginService(), ThirdPartyLoginService.PROVIDER_FACEBOOK to result.accessToken.token, ApiAction.FACEBOOK_LOGIN) {
                    loadProfileAndFinish(LoginType.FACEBOOK, ApiAction.FACEBOOK_LOGIN)
                }
            }

            override fun onCancel() {
                uiResponser?.closeLoading()
            }

            override fun onError(error: FacebookException) {
                uiResponser?.closeLoading()
                uiResponser?.showCustomDialog(EventCode.FACEBOOK_LOGIN_FAILED, ApiAction.FACEBOOK_LOGIN)
            }
        })
        facebook.logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    /**
     * Logs in again with the stored login: first by refreshing its tokens, then, if the server no
     * longer takes them, with the remembered account and password. After a logout (latest login
     * type DEFAULT) there is no login to redo. [onNoLogin] runs when there is nothing to log in with.
     */
    fun autoLogin(backportAccount: String, backportPassword: String, onNoLogin: () -> Unit) {
        val latest = sharedPreferenceManager.latestLoginType
        if (latest == LoginType.DEFAULT) {
            onNoLogin()
            return
        }
        if (sharedPreferenceManager.refreshToken.isEmpty()) {
            autoLoginWithPassword(latest, backportAccount, backportPassword, onNoLogin)
            return
        }
        uiResponser?.startLoading()
        AutoLoginDataProvider().autoLogin(
            activity,
            serviceManager,
            callback = { loadProfileAndFinish(latest.toAutoType(), ApiAction.AUTO_LOGIN) },
            errorCallback = { code, apiAction ->
                if (code == EventCode.AUTO_LOGIN_FAILED) {
                    uiResponser?.closeLoading()
                    autoLoginWithPassword(latest, backportAccount, backportPassword, onNoLogin)
                } else {
                    fail(code, apiAction)
                }
            }
        )
    }

    private fun autoLoginWithPassword(latest: LoginType, backportAccount: String, backportPassword: String, onNoLogin: () -> Unit) {
        val isGuest = latest == LoginType.GUEST || latest == LoginType.AUTO_GUEST
        val account = if (isGuest) sharedPreferenceManager.guestAccount else backportAccount.ifEmpty { sharedPreferenceManager.userAccount }
        val password = if (isGuest) sharedPreferenceManager.guestPassword else backportPassword.ifEmpty { sharedPreferenceManager.userPassword }
        if (account.isEmpty() || password.isEmpty()) {
            onNoLogin()
            return
        }
        passwordLogin(account, password, latest.toAutoType(), ApiAction.AUTO_LOGIN)
    }

    /**
     * Ends the login: the tokens and profile are forgotten; the account stays (and its password
     * when the member asked to remember it), to fill the login page.
     */
    fun logout() {
        serviceManager.clearTokens()
        memberProfileCache.clear()
        FacebookLoginManager.getInstance().logOut()
        sharedPreferenceManager.nowLoginType = LoginType.DEFAULT
        sharedPreferenceManager.latestLoginType = LoginType.DEFAULT
        if (!sharedPreferenceManager.isNeedRememberPassword) {
            sharedPreferenceManager.userPassword = ""
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun passwordLogin(account: String, password: String, loginType: LoginType, apiAction: ApiAction) {
        if (account.isEmpty() || password.isEmpty()) {
            uiResponser?.showCustomDialog(EventCode.ACCOUNT_OR_PASSWORD_EMPTY, apiAction)
            return
        }
        uiResponser?.startLoading()
        runService(PasswordLoginService(), account to password, apiAction) {
            if (loginType != LoginType.GUEST && loginType != LoginType.AUTO_GUEST) {
                sharedPreferenceManager.userAccount = account
                sharedPreferenceManager.userPassword = if (sharedPreferenceManager.isNeedRememberPassword) password else ""
            }
            loadProfileAndFinish(loginType, apiAction)
        }
    }

    private fun loadProfileAndFinish(loginType: LoginType, apiAction: ApiAction) {
        runService(MemberProfileService(), Unit, apiAction) { profile ->
            finishLogin(loginType, profile)
        }
    }

    private fun finishLogin(loginType: LoginType, profile: MemberProfileData) {
        memberProfileCache.data = profile
        sharedPreferenceManager.nowLoginType = loginType
        sharedPreferenceManager.latestLoginType = manualType(loginType)
        sharedPreferenceManager.isLastTimeIsFirstUseApp = sharedPreferenceManager.isFirstUseApp
        sharedPreferenceManager.isFirstUseApp = false
        sharedPreferenceManager.showAccount = when {
            profile.loginEmail.isNotEmpty() -> profile.loginEmail
            profile.cellphone.isNotEmpty() -> profile.cellphone
            else -> profile.nickName
        }
        val claims = serviceManager.identityClaims()
        val authType = runCatching { AuthType.valueOf(claims.optString(CLAIM_AUTH_TYPE)) }.getOrDefault(AuthType.NONE)
        val info = LoginResultInfo(loginType, profile, authType, Date(claims.optLong(CLAIM_EXPIRED_TIME, 0L)))
        uiResponser?.closeLoading()
        iDealLoginSuccess.dealLoginSuccess(activity, info)
    }

    private fun <I, O> runService(
        service: com.privovio.loginlibrary.module.service.base.BaseService<I, O>,
        input: I,
        apiAction: ApiAction,
        onSuccess: (O) -> Unit
    ) {
        service.setResultEvent(object : ServiceResultEvent<O> {
            override fun onSuccess(result: O) = onSuccess(result)

            override fun onFailure(throwable: Throwable) {
                val refused = throwable is ServerException && throwable.code in 400..499
                val code = when {
                    !refused -> EventCode.SERVER_ERROR
                    apiAction == ApiAction.GUEST_REGISTER -> EventCode.ANONYMOUS_REGISTER_FAILED
                    apiAction == ApiAction.FACEBOOK_LOGIN -> EventCode.FACEBOOK_LOGIN_FAILED
                    else -> EventCode.LOGIN_FAILED
                }
                fail(code, apiAction)
            }
        })
        service.startGetServiceBackgroundThread(input, serviceManager)
    }

    private fun fail(code: EventCode, apiAction: ApiAction) {
        // Requests go on as nobody's; the stored login stays for the next try.
        serviceManager.identityProviderWeb.logout()
        uiResponser?.closeLoading()
        uiResponser?.showCustomDialog(code, apiAction)
    }

    private fun manualType(type: LoginType): LoginType = when (type) {
        LoginType.AUTO_EMAIL -> LoginType.EMAIL
        LoginType.AUTO_CELLPHONE -> LoginType.CELLPHONE
        LoginType.AUTO_FACEBOOK, LoginType.FACEBOOK_REGISTER -> LoginType.FACEBOOK
        LoginType.AUTO_GUEST -> LoginType.GUEST
        else -> type
    }

    private fun toCountryCellphone(cellphone: String): String {
        val digits = cellphone.filter { it.isDigit() }
        if (digits.isEmpty()) return ""
        return if (cellphone.trim().startsWith("+")) "+$digits" else COUNTRY_CODE + digits.removePrefix("0")
    }

    companion object {
        private const val COUNTRY_CODE = "+886"
        /** Identity-token claims the server adds for what the member has bought. */
        private const val CLAIM_AUTH_TYPE = "authType"
        private const val CLAIM_EXPIRED_TIME = "expiredTime"
    }
}
