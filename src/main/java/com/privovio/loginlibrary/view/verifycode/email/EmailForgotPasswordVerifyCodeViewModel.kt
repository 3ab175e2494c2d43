/*
 * Drives the verify-code step of an email forgot-password flow on top of the shared
 * VerifyCodeViewModel state. It supplies the prompt text and hint, asks the server to send a code
 * to the current account, and checks the code the user types. Both calls run in viewModelScope and
 * report back only by setting the base class's event values, which the screen observes.
 */
package com.privovio.loginlibrary.view.verifycode.email

import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.EmailForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class EmailForgotPasswordVerifyCodeViewModel(private val verifyEmailCodeForgotPasswordUseCase: VerifyEmailCodeForgotPasswordUseCase,
    private val requestEmailVerifyCodeForgotPasswordUseCase: RequestEmailVerifyCodeForgotPasswordUseCase
) :
    VerifyCodeViewModel() {

    private val bundleHandler = EmailForgotPasswordBundleHandler()

    override val verifyCodeSuccess: VerifyCodeSuccess = VerifyCodeSuccess.fromEmailForForgotPassword()

    override fun getReceiveInputTemplate(): Int = R.string.loginlibrary_verify_email_text

    /**
     * The account is the single format argument for the receive-input template, so the prompt
     * shows the email the code was sent to.
     */
    override fun getReceiveInputArgs(): Array<Any> = arrayOf(account)

    override fun getVerifyCodeHint(): Int = R.string.loginlibrary_verify_code_edit_hint_email

    override fun getVerifyCode() {
        // The account is read once before launching, so the coroutine uses the email as it was
        // when the request was made.
        val email = account
        viewModelScope.launch {
            requestEmailVerifyCodeForgotPasswordUseCase.invoke(email).apply {
                // Any failure is reported as SERVER_ERROR whatever its exception was, and success
                // carries no data.
                if (exceptionOrNull() == null) mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success else mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(EventCode.SERVER_ERROR)
            }
        }
    }

    override fun confirmVerifyCode(code: String) {
        val email = account
        viewModelScope.launch {
            // On success the next-step bundle is built from the email and the code the user typed,
            // not from any value the use case returns, so the later password step can send that
            // code again; a failure passes the throwable through unchanged.
            verifyEmailCodeForgotPasswordUseCase.invoke(code, email).fold(onSuccess = {
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Success(bundleHandler.createPasswordBundle(email, code))
            }, onFailure = {
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
            })
        }
    }
}
