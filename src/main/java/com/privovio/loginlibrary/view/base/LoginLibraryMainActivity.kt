package com.privovio.loginlibrary.view.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.ActivityMainLoginlibraryBinding
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.callback.IDealBackPressed
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.firstuse.FirstUseFragment
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordFragment
import com.privovio.loginlibrary.view.login.LoginFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.registery.RegistryEmailFragment
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import kotlinx.android.parcel.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * The login library's screen: it hosts the first-use, login, register and forgot-password pages,
 * runs the [LoginModule] they share, and hands a successful login to the app's [IDealLoginSuccess].
 * Start it with an intent from [IntentBuilder].
 */
class LoginLibraryMainActivity : AppCompatActivity(), IHandleSmsBroadcast {

    lateinit var loginModule: LoginModule
        private set

    var loginStyleSetting: LoginStyleSetting? = null
        private set
    var registerStyleSetting: RegisterStyleSetting? = null
        private set
    var forgotPasswordStyleSetting: ForgotPasswordStyleSetting? = null
        private set
    var verifyCodeStyleSetting: VerifyCodeStyleSetting? = null
        private set

    /** A page that takes over the back key, e.g. to ask before giving a registration up. */
    var iDealBackPressed: IDealBackPressed? = null

    private var isBackPressedEnabled = true
    private var isAutoLoginPending = false
    private lateinit var backportSupport: IntentBuilder.BackportSupport

    private val smsViewModel: SmsViewModel by viewModel()

    override val smsHostActivity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        backportSupport = extras.getParcelable(EXTRA_BACKPORT) ?: IntentBuilder.BackportSupport()
        loginStyleSetting = extras.getSerializable(EXTRA_LOGIN_STYLE) as? LoginStyleSetting ?: LoginStyleSetting.createDefault()
        registerStyleSetting = extras.getSerializable(EXTRA_REGISTER_STYLE) as? RegisterStyleSetting ?: RegisterStyleSetting.createDefault()
        forgotPasswordStyleSetting = extras.getSerializable(EXTRA_FORGOT_PASSWORD_STYLE) as? ForgotPasswordStyleSetting
            ?: ForgotPasswordStyleSetting.createDefault()
        verifyCodeStyleSetting = extras.getSerializable(EXTRA_VERIFY_CODE_STYLE) as? VerifyCodeStyleSetting
            ?: VerifyCodeStyleSetting.createDefault()
        val dealLoginSuccess: IDealLoginSuccess = extras.getParcelable(EXTRA_DEAL_LOGIN_SUCCESS)
            ?: throw IllegalArgumentException("Start LoginLibraryMainActivity with an intent from IntentBuilder")
        applyBackportSupport()
        loginModule = LoginModule(this, dealLoginSuccess)
        setContentView(ActivityMainLoginlibraryBinding.inflate(layoutInflater).root)

        if (savedInstanceState == null) {
            when (extras.getSerializable(EXTRA_LOGIN_ACTION) as? LoginAction ?: LoginAction.AUTO_LOGIN) {
                LoginAction.LOGOUT -> loginModule.logout()
                LoginAction.AUTO_LOGIN -> isAutoLoginPending = true
            }
            showStartPage()
        }
    }

    /**
     * The app's identity and server for the backend services, and what older versions stored
     * elsewhere.
     */
    private fun applyBackportSupport() {
        val preferences = LoginLibrarySharedPreferenceManager.getInstance(this)
        val setting = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING)
        if (backportSupport.appId > 0) {
            setting.appId = backportSupport.appId
            preferences.appId = backportSupport.appId
        }
        if (backportSupport.cmoneyServerUrl.isNotBlank()) {
            setting.setDomainUrl(backportSupport.cmoneyServerUrl)
            preferences.domainUrl = setting.domainUrl
        }
        if (backportSupport.notificationToken.isNotBlank()) {
            preferences.notificationToken = backportSupport.notificationToken
        }
    }

    private fun showStartPage() {
        // Until a first login there is nothing to log in with automatically: the first-use page.
        val isFirstUse = LoginLibrarySharedPreferenceManager.getInstance(this).isFirstUseApp
        val page = if (isFirstUse) FirstUseFragment.newInstance() else LoginFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_constraintLayout, page, page.javaClass.simpleName)
            .commit()
    }

    /**
     * Called by the login page once it is shown: logs in with the stored login if this screen was
     * opened for that. Pages with no stored login just stay.
     */
    fun startAutoLoginIfNeeded(page: BaseFragment) {
        if (!isAutoLoginPending) return
        isAutoLoginPending = false
        loginModule.setUiResponser(page)
        loginModule.autoLogin(backportSupport.userAccount, backportSupport.userPassword) {}
    }

    /** Opens [to] over [from]; back returns to [from]. */
    fun changeFragment(from: Fragment, to: Fragment, tag: String) {
        isBackPressedEnabled = true
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fragment_container_constraintLayout, to, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Opens the page of [type]. With [isReplace] it takes the place of the page on top (back then
     * skips it); otherwise it becomes the first page.
     */
    fun replaceFragment(type: FragmentType, isReplace: Boolean) {
        val page: Fragment = when (type) {
            FragmentType.FIRST_USE -> FirstUseFragment.newInstance()
            FragmentType.LOGIN -> LoginFragment.newInstance()
            FragmentType.REGISTRY_CELLPHONE -> RegistryCellphoneFragment.newInstance()
            FragmentType.REGISTRY_EMAIL -> RegistryEmailFragment.newInstance()
            FragmentType.FORGOT_PASSWORD -> ForgotPasswordFragment.newInstance()
        }
        if (isReplace) {
            replaceFragment(page, type.name)
        } else {
            isBackPressedEnabled = true
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_constraintLayout, page, type.name)
                .commit()
        }
    }

    /**
     * [fragment] takes the place of the page on top; back returns to the page before that. The pop
     * and the replace run together (reordering allowed here and in [changeFragment]), so the page
     * under the top is not rebuilt in between.
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        isBackPressedEnabled = true
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fragment_container_constraintLayout, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** False keeps the member on the page shown (the end of a flow, which only goes forward). */
    fun setBackPressedFlag(isEnabled: Boolean) {
        isBackPressedEnabled = isEnabled
    }

    override fun onBackPressed() {
        val handler = iDealBackPressed
        when {
            handler != null && handler.dealBackPressedSelf() -> handler.onBackPressed()
            !isBackPressedEnabled -> return
            else -> super.onBackPressed()
        }
    }

    @Deprecated("Facebook's login and the SMS consent prompt answer here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SmsVerifyUtil.SMS_CONSENT_REQUEST_CODE) {
            SmsVerifyUtil.getVerifyCode(resultCode, data)?.let { smsViewModel.setSmsCode(it) }
        } else {
            loginModule.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        SmsVerifyUtil.unregisterSmsConsentReceiver(this)
        super.onDestroy()
    }

    /**
     * Builds the intent that opens the login library.
     */
    class IntentBuilder(
        private val context: Context,
        private val backportSupport: BackportSupport,
        private val iDealLoginSuccess: IDealLoginSuccess
    ) {
        private var loginStyleSetting: LoginStyleSetting? = null
        private var registerStyleSetting: RegisterStyleSetting? = null
        private var forgotPasswordStyleSetting: ForgotPasswordStyleSetting? = null
        private var verifyCodeStyleSetting: VerifyCodeStyleSetting? = null
        private var loginAction: LoginAction = LoginAction.AUTO_LOGIN

        fun setLoginStyleSetting(setting: LoginStyleSetting) = apply { loginStyleSetting = setting }
        fun setRegisterStyleSetting(setting: RegisterStyleSetting) = apply { registerStyleSetting = setting }
        fun setForgotPasswordStyleSetting(setting: ForgotPasswordStyleSetting) = apply { forgotPasswordStyleSetting = setting }
        fun setVerifyCodeStyleSetting(setting: VerifyCodeStyleSetting) = apply { verifyCodeStyleSetting = setting }
        fun setLoginAction(action: LoginAction) = apply { loginAction = action }

        fun build(): Intent = Intent(context, LoginLibraryMainActivity::class.java)
            .putExtra(EXTRA_BACKPORT, backportSupport)
            .putExtra(EXTRA_DEAL_LOGIN_SUCCESS, iDealLoginSuccess)
            .putExtra(EXTRA_LOGIN_STYLE, loginStyleSetting)
            .putExtra(EXTRA_REGISTER_STYLE, registerStyleSetting)
            .putExtra(EXTRA_FORGOT_PASSWORD_STYLE, forgotPasswordStyleSetting)
            .putExtra(EXTRA_VERIFY_CODE_STYLE, verifyCodeStyleSetting)
            .putExtra(EXTRA_LOGIN_ACTION, loginAction)

        /**
         * What the app knows from before: its id, the server to use, and the member's stored
         * account, password and push token (used by auto login when the library has none).
         */
        @Parcelize
        data class BackportSupport(
            val appId: Int = 0,
            val cmoneyServerUrl: String = "",
            val memberGuid: String = "",
            val registerFCMRefreshToken: String = "",
            val userAccount: String = "",
            val userPassword: String = "",
            val notificationToken: String = ""
        ) : Parcelable
    }

    companion object {
        private const val EXTRA_BACKPORT = "loginlibrary_backport_support"
        private const val EXTRA_DEAL_LOGIN_SUCCESS = "loginlibrary_deal_login_success"
        private const val EXTRA_LOGIN_STYLE = "loginlibrary_login_style"
        private const val EXTRA_REGISTER_STYLE = "loginlibrary_register_style"
        private const val EXTRA_FORGOT_PASSWORD_STYLE = "loginlibrary_forgot_password_style"
        private const val EXTRA_VERIFY_CODE_STYLE = "loginlibrary_verify_code_style"
        private const val EXTRA_LOGIN_ACTION = "loginlibrary_login_action"
    }
}
