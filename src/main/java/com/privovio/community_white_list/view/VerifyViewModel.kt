/*
 * Runs the verification step of binding a cellphone. bindPhone calls the bind use case and, on
 * success, starts a countdown from the returned resend interval; the countdown publishes the
 * seconds left and emits VerifyTimeOut when it reaches zero. sendVerifyCode submits the phone and
 * code, reports Success or WrongVerifyCode through verifyEvent, and on success sets the flag on
 * the shared whiteListParam. The input event only tracks whether the code text is empty.
 */
package com.privovio.community_white_list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.model.VerifyError
import com.privovio.community_white_list.usecase.BindCellphoneUseCase
import com.privovio.community_white_list.usecase.SendVerifyCodeUseCase
import com.privovio.community_white_list.usecase.VerifyEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class VerifyViewModel constructor(
    private val bindCellphoneUseCase: BindCellphoneUseCase,
    private val sendVerifyCodeUseCase: SendVerifyCodeUseCase,
    private val whiteListParam: WhiteListParameter
) : ViewModel() {

    /**
     * 綁定手機輸入框的事件
     * 預設為 Wrong
     */
    private val _phoneInputEvent = MutableLiveData<MobilePhoneInputEvent>(MobilePhoneInputEvent.Wrong)
    val phoneInputEvent: LiveData<MobilePhoneInputEvent>
        get() = _phoneInputEvent

    /**
     * 驗證事件
     */
    private val _verifyEvent = MutableLiveData<VerifyEvent>()
    val verifyEvent: LiveData<VerifyEvent>
        get() = _verifyEvent

    /**
     * 驗證倒數時間
     */
    private val _verifyResendRemainingSec = MutableLiveData<Int>()
    val verifyResendRemainingSec: LiveData<Int>
        get() = _verifyResendRemainingSec

    /**
     * 更新完成手機輸入框事件
     */
    fun updatePhoneInputEvent(verifyCode: String) {
        // Any non-empty text, even a single character, counts as Correct; no format or length
        // check is made here.
        if (verifyCode.isEmpty()) {
            _phoneInputEvent.value = MobilePhoneInputEvent.Wrong
        } else {
            _phoneInputEvent.value = MobilePhoneInputEvent.Correct
        }
    }

    /**
     *  倒數秒數
     */
    private fun reciprocal(remainingSec: Int) {
        // Each call launches its own coroutine in viewModelScope, so the countdown stops when the
        // ViewModel is cleared.
        viewModelScope.launch {
            countSec(remainingSec)
        }
    }

    /**
     * 遞歸倒數秒數
     */
    private suspend fun countSec(remainingSec: Int) {
        // The value is published before the zero check, so observers also receive 0. Starting at 3
        // emits 3, 2, 1, 0 about one second apart, then VerifyTimeOut.
        _verifyResendRemainingSec.value = remainingSec
        if (remainingSec == 0) {
            _verifyEvent.value = VerifyEvent.VerifyTimeOut
        } else {
            delay(1000)
            countSec(remainingSec - 1)
        }
    }

    /**
     * 綁定手機
     */
    fun bindPhone(phoneNumber: String) {
        viewModelScope.launch {
            val result = bindCellphoneUseCase(phoneNumber)
            // Only success is handled; a failed bind changes no LiveData and starts no countdown.
            result.onSuccess { bindCellResult ->
                reciprocal(bindCellResult.resendInterval)
            }
        }
    }

    /**
     * 發送驗證碼並做同意請求成功後的一些 state 處理
     */
    fun sendVerifyCode(
        phoneNumber: String,
        verifyCode: String
    ): Job = viewModelScope.launch {
        // The returned Job lets the caller wait for or cancel the request.
        val result = sendVerifyCodeUseCase(
            phoneNumber,
            verifyCode
        )
        // A successful result of false leaves every state unchanged.
        result.onSuccess { isBind ->
            if (isBind) {
                _verifyEvent.value = VerifyEvent.Success
                whiteListParam.isBindCellPhone = true
            }
        }.onFailure { exception ->
            if (exception is ServerException) {
                // Only a ServerException produces an event; its code picks the VerifyError, and
                // other exception types are dropped.
                _verifyEvent.value = VerifyEvent.WrongVerifyCode(VerifyError.getErrorByCode(exception.code))
            }
        }
    }
}
