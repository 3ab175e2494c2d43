/*
 * Runs the verify code step of the cellphone forgot-password flow. getVerifyCode asks the request
 * use case to send a code to account, and confirmVerifyCode checks a typed code against account.
 * Each call runs in viewModelScope and turns the use case's Result into a Success or Failure on
 * the matching base-class event. A confirmed code yields a password bundle built from the
 * cellphone and the code.
 */
package com.privovio.loginlibrary.view.verifycode.cellphone

import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.CellphoneForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

class CellphoneForgotPasswordVerifyCodeViewModel(
    private val verifyCellphoneCodeForgotPasswordUseCase: VerifyCellphoneCodeForgotPasswordUseCase,
    private val requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase
) : VerifyCodeViewModel() {

    /**
     * Builds the bundle that a successful confirmation emits.
     */
    private val bundleHandler = CellphoneForgotPasswordBundleHandler()

    override val giveUpEventCode: EventCode
        get() = EventCode.GIVE_UP_VERIFY

    override val verifyCodeSuccess: VerifyCodeSuccess? =
        VerifyCodeSuccess.fromMobileForForgotPassword()

    override fun getReceiveInputTemplate(): Int = R.string.loginlibrary_verify_cellphone_text

    /**
     * Strips every leading zero from account, so "0912" becomes "912" and "00912" also becomes
     * "912". An empty account gives an empty string, and the fixed prefix is always passed first.
     */
    override fun getReceiveInputArgs(): Array<Any> = arrayOf("+886", account.trimStart('0'))

    override fun getVerifyCodeHint(): Int = R.string.loginlibrary_verify_code_editInfo_textView

    override fun confirmVerifyCode(code: String) {
        // Captures account before the coroutine starts, so a later change to account does not
        // alter an in-flight check or the bundle built from it.
        val cellphone = account
        viewModelScope.launch {
            val verifyResult =
                verifyCellphoneCodeForgotPasswordUseCase.invoke(code, cellphone)
            // Any exception in the Result gives Failure with that exception. A success value is
            // ignored, and only the cellphone and code go into the bundle.
            verifyResult.exceptionOrNull()?.let {
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
            } ?: kotlin.run {
                mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Success(
                    bundleHandler.createPasswordBundle(cellphone, code)
                )
            }
        }
    }

    override fun getVerifyCode() {
        // Captures account before launching, so the request goes to the number that was set when
        // the call was made.
        val cellphone = account
        viewModelScope.launch {
            val getVerifyCodeResult =
                requestCellphoneVerifyCodeForgotPasswordUseCase.invoke(cellphone)
            // The exception itself is dropped, and every failure is reported as SERVER_ERROR.
            getVerifyCodeResult.exceptionOrNull()?.let {
                mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(EventCode.SERVER_ERROR)
            } ?: kotlin.run {
                // Success carries no data here.
                mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success
            }
        }
    }
}
