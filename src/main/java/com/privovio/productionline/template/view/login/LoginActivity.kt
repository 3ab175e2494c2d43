/*
 * Acts as a pass-through screen. It reads the optional target type and login action from its
 * intent, builds the login library's start intent from LoginViewModel values and styles, starts it
 * and finishes itself. The companion builds the intents that open this activity: plain, with a
 * target type, or for logout in a fresh task. The target type travels on inside
 * IDealLoginSuccessImpl, which the library calls after login.
 */
package com.privovio.productionline.template.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.model.targettype.CommonTargetType
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : AppCompatActivity() {

    /**
     * Created on first use in goToLoginModule; NONE skips locking because only the UI thread reads
     * it here.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<LoginViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.template_activity_launch)

        goToLoginModule()
    }

    private fun goToLoginModule() {
        val targetType =
            intent.extras?.getParcelable<CommonTargetType>(COMMON_TARGET_TYPE)

        // A missing extra, or one of another type, falls back to AUTO_LOGIN; createLogoutIntent is
        // what sets LOGOUT.
        val loginAction =
            intent.extras?.getSerializable(LOGIN_ACTION) as? LoginAction ?: LoginAction.AUTO_LOGIN

        // appId requires template_app_id to hold an integer string, or toInt throws. CLEAR_TASK
        // together with NEW_TASK starts the login library as the root of a new task and clears the
        // current one.
        val intent = LoginLibraryMainActivity.IntentBuilder(
            this,
            LoginLibraryMainActivity.IntentBuilder.BackportSupport(
                appId = getString(R.string.template_app_id).toInt(),
                cmoneyServerUrl = viewModel.serverUrl,
                memberGuid = viewModel.memberGuid,
                registerFCMRefreshToken = "",
                userAccount = viewModel.userAccount,
                userPassword = viewModel.userPassword,
                notificationToken = viewModel.notificationToken
            ),
            IDealLoginSuccessImpl(
                targetType
            )
        ).setLoginStyleSetting(viewModel.loginStyle)
            .setRegisterStyleSetting(viewModel.registerStyle)
            .setForgotPasswordStyleSetting(viewModel.forgotPasswordStyle)
            .setVerifyCodeStyleSetting(viewModel.verifyCodeStyle)
            .setLoginAction(loginAction)
            .build()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
        finish()
    }

    companion object {

        private const val COMMON_TARGET_TYPE = "common_target_type"
        private const val LOGIN_ACTION = "login_action"

        fun createIntent(context: Context) = Intent(context, LoginActivity::class.java)

        fun createTargetTypeIntent(
            context: Context,
            targetType: CommonTargetType
        ): Intent {
            val bundle = bundleOf(
                COMMON_TARGET_TYPE to targetType
            )
            return Intent(context, LoginActivity::class.java).putExtras(bundle)
        }

        /**
         * Clears the existing task, so after logout there is no earlier screen to go back to.
         */
        fun createLogoutIntent(context: Context): Intent {
            val bundle = bundleOf(
                LOGIN_ACTION to LoginAction.LOGOUT
            )
            return Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(bundle)
        }

    }
}
