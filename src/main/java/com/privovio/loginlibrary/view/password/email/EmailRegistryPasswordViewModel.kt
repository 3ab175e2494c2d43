/*
 * Handles the password step of email sign-up. setBundle reads the email and registration code from
 * the arguments, and finishPassword submits them with both passwords to the sign-up use case in
 * viewModelScope, emitting Failure with the thrown error or Success carrying the sign-up bundle.
 */
package com.privovio.loginlibrary.view.password.email

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.view.arguments.EmailRegistryBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

import kotlinx.coroutines.launch

internal class EmailRegistryPasswordViewModel(
    private val finishEmailSignUpUseCase: FinishEmailSignUpUseCase
) : PasswordViewModel() {

    private val bundleHandler = EmailRegistryBundleHandler()
    private var email = ""
    private var registrationCode = ""

    override val nextStepButtonText: Int = R.string.loginlibrary_registry

    /**
     * Reads the current email on each access, so it reflects the latest setBundle call.
     */
    override val loginEvent: LoginEvent
        get() = Register.successByEmail(email)

    override fun setBundle(bundle: Bundle) {
        this.email = bundleHandler.getEmail(bundle).orEmpty()
        // Absent values fall back to empty strings rather than null.
        this.registrationCode = bundleHandler.getRegistrationCode(bundle).orEmpty()
    }

    override fun finishPassword(password: String, confirmPassword: String) {
        // Captured before launching so the coroutine uses the email as it was at submission.
        val requestEmail = email
        viewModelScope.launch {
            val result = finishEmailSignUpUseCase(password, confirmPassword, registrationCode, requestEmail)
            result.exceptionOrNull()?.let { throwable ->
                mutableFinishPasswordEvent.value = FinishPasswordEvent.Failure(throwable)
            } ?: run {
                // Reached only when exceptionOrNull is null, meaning the sign-up call succeeded.
                mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                    bundleHandler.createSignUpBundle(requestEmail, password)
                )
            }
        }
    }
}
