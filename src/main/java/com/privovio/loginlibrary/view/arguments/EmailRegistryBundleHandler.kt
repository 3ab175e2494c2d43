/*
 * Builds Bundles that pair an email address with a registration code or a password, and reads each
 * back under the same private key.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

class EmailRegistryBundleHandler {

    fun createPasswordBundle(
        email: String,
        registrationCode: String
    ): Bundle {
        return bundleOf(
            EMAIL_PARAM to email,
            REGISTRATION_CODE_PARAM to registrationCode
        )
    }

    fun createSignUpBundle(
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
     * Returns null for a bundle from createSignUpBundle, which carries no registration code.
     */
    fun getRegistrationCode(bundle: Bundle): String? {
        return bundle.getString(REGISTRATION_CODE_PARAM)
    }

    /**
     * Null for a bundle from createPasswordBundle; only createSignUpBundle stores a password.
     */
    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(PASSWORD_PARAM)
    }


    companion object {
        private const val EMAIL_PARAM = "cellphone_param"
        private const val REGISTRATION_CODE_PARAM = "registration_code_param"
        private const val PASSWORD_PARAM = "password_param"
    }
}
