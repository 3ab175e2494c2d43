/*
 * Drives the verify-code step of email registration on top of the shared VerifyCodeViewModel
 * state. It asks the server to send a code to the current account and then checks the code the
 * user enters. Both calls run in viewModelScope and report results only through the base class's
 * event values. On success it hands the value returned by the check to the next screen's bundle.
 */
package com.privovio.loginlibrary.view.verifycode.email

import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.EmailRegistryBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class EmailRegistryVerifyCodeViewModel(private val getEmailRegistrationCodeUseCase: GetEmailRegistrationCodeUseCase,
    private val requestEmailVerifyCodeUseCase: RequestEmailVerifyCodeUseCase
) :
    VerifyCodeViewModel() {

    private val bundleHandler = EmailRegistryBundleHandler()

    override val verifyCodeSuccess: VerifyCodeSuccess = VerifyCodeSuccess.fromEmailForRegistry()

    override fun getReceiveInputTemplate(): Int = R.string.loginlibrary_verify_email_text

    /**
     * The account is the only format argument for the prompt template.
     */
    override fun getReceiveInputArgs(): Array<Any> = arrayOf(account)

    override fun getVerifyCodeHint(): Int = R.string.loginlibrary_verify_code_edit_hint_email

    override fun getVerifyCode() {
        // The account is captured before the coroutine starts, so a later change to it does not
        // alter this request.
        val email = account
        viewModelScope.launch {
            requestEmailVerifyCodeUseCase.invoke(email).apply {
                // Every failure is mapped to SERVER_ERROR and the exception itself is dropped, so
                // the screen cannot tell failures apart.
                if (exceptionOrNull() == null) mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success else mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(EventCode.SERVER_ERROR)
            }
        }
    }

    override fun confirmVerifyCode(code: String) {
        val email = account
        viewModelScope.launch {
            // Unlike the forgot-password flow, the bundle holds the value returned by the use case
            // (it), not the code the user typed; a failure forwards the throwable as is.
            getEmailRegistrationCodeUseCase.invoke(code, email).fold(onSuccess = {
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Success(bundleHandler.createPasswordBundle(email, it))
            }, onFailure = {
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
            })
        }
    }
}
