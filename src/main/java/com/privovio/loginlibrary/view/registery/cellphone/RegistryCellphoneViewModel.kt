/*
 * Requests a verification code for a cellphone number and reports progress and outcome through two
 * events. requestVerifyCode launches in viewModelScope, sets isLoading true, awaits the use case,
 * clears isLoading, then emits Success carrying the number or Failure carrying the error.
 */
package com.privovio.loginlibrary.view.registery.cellphone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.registery.cellphone.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

/**
 * 註冊手機號碼 view model
 *
 * @property requestCellphoneVerifyCodeUseCase 取得驗證碼 use case
 */
internal class RegistryCellphoneViewModel(
    private val requestCellphoneVerifyCodeUseCase: RequestCellphoneVerifyCodeUseCase
) : ViewModel() {

    private val _isLoading = MutableEvent<Boolean>()
    val isLoading: Event<Boolean> = _isLoading

    private val _getVerifyCodeEvent = MutableEvent<GetVerifyCodeEvent>()
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent> = _getVerifyCodeEvent

    /**
     * 取得驗證碼
     *
     * @param cellphone 手機號碼
     */
    fun requestVerifyCode(cellphone: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = requestCellphoneVerifyCodeUseCase(cellphone)
            // Loading is cleared before the result event is set, so observers see loading end
            // before they act on Success or Failure.
            _isLoading.value = false
            // The use case returns a Kotlin Result, so a null exception means the request
            // succeeded.
            val error = result.exceptionOrNull()

            if (error == null) {
                _getVerifyCodeEvent.value = GetVerifyCodeEvent.Success(cellphone)
            } else {
                _getVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(error)
            }
        }
    }
}
