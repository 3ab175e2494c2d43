/*
 * Resets a cellphone account's password: setBundle stores the cellphone and verify code from the
 * arguments, and finishPassword sends them with both passwords to the reset use case inside
 * viewModelScope. The result becomes a Success event carrying a flow-success bundle of the
 * cellphone and new password, or a Failure event carrying the error. loginEvent builds the
 * reset-success log entry from the stored cellphone.
 */
package com.privovio.loginlibrary.view.password.cellphone

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.module.variable.event.english.ResetPasswordSuccess
import com.privovio.loginlibrary.view.arguments.CellphoneForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

import kotlinx.coroutines.launch

internal class CellphoneForgotPasswordPasswordViewModel(private val resetCellphonePasswordUseCase: ResetCellphonePasswordUseCase) :
    PasswordViewModel() {

    private val bundleHandler = CellphoneForgotPasswordBundleHandler()

    /**
     * Empty until setBundle runs; a value missing from the bundle also ends up as an empty string
     * through orEmpty.
     */
    private var cellphone = ""
    private var verifyCode = ""
    override val nextStepButtonText: Int = R.string.loginlibrary_reset_password

    override fun setBundle(bundle: Bundle) {
        cellphone = bundleHandler.getCellphone(bundle).orEmpty()
        verifyCode = bundleHandler.getVerifyCode(bundle).orEmpty()
    }

    override fun finishPassword(password: String, confirmPassword: String) {
        // Captured before launching, so the request and the success bundle use the same cellphone
        // even if setBundle runs again while the call is pending.
        val requestCellphone = cellphone
        viewModelScope.launch {
            resetCellphonePasswordUseCase.invoke(
                password,
                confirmPassword,
                verifyCode,
                requestCellphone
            ).fold(
                onSuccess = {
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                        bundleHandler.createFlowSuccessBundle(
                            requestCellphone,
                            password
                        )
                    )
                },
                onFailure = { error ->
                    mutableFinishPasswordEvent.value = FinishPasswordEvent.Failure(error)
                })
        }
    }

    /**
     * Computed on every read, so it reflects the cellphone from the latest setBundle.
     */
    override val loginEvent: LoginEvent
        get() = ResetPasswordSuccess.fromMobileAndAccount(cellphone)
}
