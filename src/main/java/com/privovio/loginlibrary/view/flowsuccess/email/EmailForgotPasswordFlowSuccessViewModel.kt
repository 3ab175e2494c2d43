/*
 * Shows the reset-password success text and, on completion, logs in through the email path with
 * the address and password held from the Bundle; setBundle fills both before loginBy reads them.
 */
package com.privovio.loginlibrary.view.flowsuccess.email

import android.os.Bundle

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.EmailForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel

/**
 * 處理EmailForgotPasswordFlowSuccessFragmentViewModel需要特別資料
 */
internal class EmailForgotPasswordFlowSuccessViewModel : FlowSuccessViewModel() {

    private val bundleHandler = EmailForgotPasswordBundleHandler()

    private var email = ""
    private var password = ""

    /**
     * Modify title
     */
    override val flowSuccessText = R.string.loginlibrary_reset_password_success_text

    /**
     * Modify button text
     */
    override val completeButtonText = R.string.loginlibrary_start_using_app

    override fun setBundle(bundle: Bundle) {
        // Absent values fall back to empty strings, so login never gets null, though it may get an
        // empty string for either one.
        email = bundleHandler.getEmail(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }

    override fun loginBy(loginModule: LoginModule?) {
        loginModule?.login(email, password)
    }
}
