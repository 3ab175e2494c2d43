/*
 * Completes cellphone sign-up: setBundle stores the cellphone and registration code, and
 * finishPassword passes them with both passwords to the sign-up use case inside viewModelScope.
 * Success emits a Success event holding a sign-up bundle of the cellphone and password, and
 * failure emits a Failure event with the error. loginEvent produces the mobile registration log
 * entry.
 */
package com.privovio.loginlibrary.view.password.cellphone

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

import kotlinx.coroutines.launch

internal class CellphoneRegistryPasswordViewModel(private val finishCellphoneSignUpUseCase: FinishCellphoneSignUpUseCase) :
    PasswordViewModel() {
    private val bundleHandler = CellphoneRegistryBundleHandler()
    private var cellphone = ""
    private var registrationCode = ""
    override val nextStepButtonText: Int = R.string.loginlibrary_registry

    override fun setBundle(bundle: Bundle) {
        // orEmpty turns an absent value into an empty string, which is also the value before
        // setBundle is called.
        cellphone = bundleHandler.getCellphone(bundle).orEmpty()
        registrationCode = bundleHandler.getRegistrationCode(bundle).orEmpty()
    }

    override fun finishPassword(password: String, confirmPassword: String) {
        // Copied so the use-case call and the success bundle share one cellphone value even if
        // setBundle changes it mid-request.
        val requestCellphone = cellphone
        viewModelScope.launch {
            finishCellphoneSignUpUseCase(
                password,
                confirmPassword,
                registrationCode,
                requestCellphone
            )
                .fold(
                    onSuccess = {
                        mutableFinishPasswordEvent.value = FinishPasswordEvent.Success(
                            bundleHandler.createSignUpBundle(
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
     * A getter rather than a stored value, so it reads cellphone anew each time.
     */
    override val loginEvent: LoginEvent
        get() = Register.successByMobile(cellphone)
}
