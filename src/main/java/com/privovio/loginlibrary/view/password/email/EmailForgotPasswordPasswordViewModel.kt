/*
 * Runs the password step of the email forgot-password flow. setBundle reads the email and
 * verification code from the arguments, then finishPassword sends them with both passwords to the
 * reset use case and emits Failure with the thrown error or Success with a flow bundle.
 */
package com.privovio.loginlibrary.view.password.email

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.ResetPasswordSuccess
import com.privovio.loginlibrary.view.arguments.EmailForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

import kotlinx.coroutines.launch

internal class EmailForgotPasswordPasswordViewModel(
    private val resetEmailPasswordUseCase: ResetEmailPasswordUseCase
) : PasswordViewModel() {

    private val bundleHandler = EmailForgotPasswordBundleHandler()
    private var email = ""
    private var verifyCode = ""

    override val nextStepButtonText: Int = R.string.loginlibrary_reset_password

    override val loginEvent: LoginEvent
        get() = ResetPasswordSuccess.fromEmailAndAccount(email)

    override fun setBundle(bundle: Bundle) {
        // A missing email or code becomes an empty string, so calling finishPassword before
        // setBundle sends empty values.
        this.email = bundleHandler.getEmail(bundle).orEmpty()
        this.verifyCode = bundleHandler.getVerifyCode(bundle).orEmpty()
    }

    override fun finishPassword(password: String, confirmPassword: String) {
        // Snapshots the email so the request and the success bundle use the same value even if
        // setBundle runs again while the call is pending.
        val requestEmail = email
        viewModelScope.launch {
            val result = resetEmailPasswordUseCase(password, confirmPassword, verifyCode, requestEmail)
            // The let block yields Unit, so the run branch executes only when the result holds no
            // exception.
            result.exceptionOrNull()?.let { throwable ->
                mutableFinishPasswordEvent.value = FinishPasswordEvent.Failure(throwable)
            } ?: run {
                mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                    bundleHandler.createFlowSuccessBundle(requestEmail, password)
                )
            }
        }
    }
}
