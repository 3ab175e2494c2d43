/*
 * Builds Bundles that pair a cellphone number with either a verification code or a password, and
 * reads each value back by the same private key it was stored under.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

class CellphoneForgotPasswordBundleHandler {

    /**
     *
     * @param verifyCode 驗證碼
     * */
    fun createPasswordBundle(
        cellphone: String,
        verifyCode: String
    ): Bundle {
        return bundleOf(
            CELLPHONE_PARAM to cellphone,
            VERIFY_CODE_PARAM to verifyCode
        )
    }

    /**
     *
     * @param password 密碼
     * */
    fun createFlowSuccessBundle(
        cellphone: String,
        password: String
    ): Bundle {
        return bundleOf(
            CELLPHONE_PARAM to cellphone,
            PASSWORD_PARAM to password
        )
    }

    /**
     * Returns null when the bundle has no such key; both create methods set it.
     */
    fun getCellphone(bundle: Bundle): String? {
        return bundle.getString(CELLPHONE_PARAM)
    }

    fun getVerifyCode(bundle: Bundle): String? {
        return bundle.getString(VERIFY_CODE_PARAM)
    }


    /**
     * Yields null on a bundle made by createPasswordBundle, which stores no password.
     */
    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(PASSWORD_PARAM)
    }

    companion object {
        private const val CELLPHONE_PARAM = "cellphone_param"
        private const val VERIFY_CODE_PARAM = "verify_code_param"
        private const val PASSWORD_PARAM = "password_param"
    }
}
