/*
 * A PasswordViewModel whose setBundle and finishPassword do nothing, so nothing here writes
 * finishPasswordEvent; it only supplies the registry next-step button text.
 */
package com.privovio.loginlibrary.view.password

import android.os.Bundle

import com.privovio.loginlibrary.R

internal class NoOperationPasswordViewModel : PasswordViewModel() {

    override val nextStepButtonText: Int = R.string.loginlibrary_registry_next_step_button_text

    override fun setBundle(bundle: Bundle) {
        // only for implement

    }

    override fun finishPassword(password: String, confirmPassword: String) {
        // only for implement

    }
}
