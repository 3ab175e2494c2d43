/*
 * Requests a forgot-password verification code for either an email address or a cellphone number
 * and reports the outcome through one shared event. Each request runs in viewModelScope, calls its
 * use case, and turns the result into a success event carrying the address or number, or a failure
 * event with SERVER_ERROR. Both methods write to the same event, so observers tell the channel
 * apart by the event subtype.
 */
package com.privovio.loginlibrary.view.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.forgotpassword.data.GetVerifyCodeEvent

import kotlinx.coroutines.launch

/**
 * 忘記密碼ViewModel
 */
internal class ForgotPasswordViewModel(
    private val requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase,
    private val requestEmailVerifyCodeForgotPasswordUseCase: RequestEmailVerifyCodeForgotPasswordUseCase
) : ViewModel() {

    /**
     * 取得獲取驗證碼結果
     */
    private val mutableVerifyCodeEvent by lazy { MutableEvent<GetVerifyCodeEvent>() }
    /**
     * Read-only view of the private mutable event: callers observe it, but only this class sets
     * values.
     */
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent>
        get() = mutableVerifyCodeEvent

    /**
     * 獲取信箱的驗證碼
     */
    fun getEmailVerifyCode(email: String) {
        // The coroutine is cancelled along with the ViewModel, so no event is set after the
        // ViewModel is cleared.
        viewModelScope.launch {
            val result = requestEmailVerifyCodeForgotPasswordUseCase(email)
            // Any failed result maps to SERVER_ERROR, whatever its underlying cause.
            if (result.isSuccess) {
                mutableVerifyCodeEvent.setValue(GetVerifyCodeEvent.EmailSuccess(email))
            } else {
                mutableVerifyCodeEvent.setValue(GetVerifyCodeEvent.EmailFailure(EventCode.SERVER_ERROR))
            }
        }
    }

    /**
     * 獲取簡訊的驗證碼
     */
    fun getSmsVerifyCode(cellphone: String) {
        viewModelScope.launch {
            val result = requestCellphoneVerifyCodeForgotPasswordUseCase(cellphone)
            if (result.isSuccess) {
                mutableVerifyCodeEvent.setValue(GetVerifyCodeEvent.CellphoneSuccess(cellphone))
            } else {
                mutableVerifyCodeEvent.setValue(GetVerifyCodeEvent.CellphoneFailure(EventCode.SERVER_ERROR))
            }
        }
    }
}
