/*
 * Builds Bundles that pair a cellphone number with a registration code or with a password, and
 * reads each value back under the same private key.
 */
package com.privovio.loginlibrary.view.arguments

import android.os.Bundle
import androidx.core.os.bundleOf

class CellphoneRegistryBundleHandler {

    fun createPasswordBundle(
        cellphone: String,
        registrationCode: String
    ): Bundle {
        return bundleOf(
            CELLPHONE_PARAM to cellphone,
            REGISTRATION_CODE_PARAM to registrationCode
        )
    }

    fun createSignUpBundle(
        cellphone: String,
        password: String
    ): Bundle {
        return bundleOf(
            CELLPHONE_PARAM to cellphone,
            PASSWORD_PARAM to password
        )
    }

    fun getCellphone(bundle: Bundle): String? {
        return bundle.getString(CELLPHONE_PARAM)
    }

    /**
     * Returns null for a bundle from createSignUpBundle, which holds no registration code.
     */
    fun getRegistrationCode(bundle: Bundle): String? {
        return bundle.getString(REGISTRATION_CODE_PARAM)
    }

    fun getPassword(bundle: Bundle): String? {
        return bundle.getString(PASSWORD_PARAM)
    }


    /**
     * The cellphone and password key strings match those in the other cellphone handler, so a
     * bundle read by a different handler still finds those two values.
     */
    companion object {
        private const val CELLPHONE_PARAM = "cellphone_param"
        private const val REGISTRATION_CODE_PARAM = "registration_code_param"
        private const val PASSWORD_PARAM = "password_param"
    }
}
