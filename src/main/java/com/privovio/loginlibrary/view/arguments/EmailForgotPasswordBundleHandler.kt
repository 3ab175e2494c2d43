/*
 * Builds Bundles that pair an email address with a verification code or a password, and reads each
 * one back under the matching private key; a getter returns null when its key is absent.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

class EmailForgotPasswordBundleHandler {

    /**
     *
     * @param verifyCode 驗證碼
     * */
    fun createPasswordBundle(
        email: String,
        verifyCode: String
    ): Bundle {
        return bundleOf(
            EMAIL_PARAM to email,
            VERIFY_CODE_PARAM to verifyCode
        )
    }

    /**
     *
     * @param password 密碼
     * */
    fun createFlowSuccessBundle(
        email: String,
        password: String
    ): Bundle {
        return bundleOf(
            EMAIL_PARAM to email,
            PASSWORD_PARAM to password
        )
    }

    fun getEmail(bundle: Bundle): String? {
        return bundle.getString(EMAIL_PARAM)
    }

    /**
     * Returns null for a bundle made by createFlowSuccessBundle, which stores no verification
     * code.
     */
    fun getVerifyCode(bundle: Bundle): String? {
        return bundle.getString(VERIFY_CODE_PARAM)
    }


    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(PASSWORD_PARAM)
    }

    /**
     * Keys must differ, since bundleOf keeps only the last value put under a repeated key.
     */
    companion object {
        private const val EMAIL_PARAM = "email_param"
        private const val VERIFY_CODE_PARAM = "verify_code_param"
        private const val PASSWORD_PARAM = "password_param"
    }
}
