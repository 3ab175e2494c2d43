/*
 * Drives email registration: checkEmailFormat enables the next step only for non-empty input, and
 * requestVerifyCode asks the use case for a code while toggling isLoading. A success emits the
 * email through getVerifyCodeEvent. An EmailFormatException is rerouted to emailEvent as
 * FormatError, and any other error becomes a Failure event. emailEvent is LiveData, so it keeps
 * its last value for new observers.
 */
package com.privovio.loginlibrary.view.registery.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.registery.email.data.EmailEvent
import com.privovio.loginlibrary.view.registery.email.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

/**
 * 註冊 email view model
 */
internal class RegistryEmailViewModel(
    private val requestEmailVerifyCodeUseCase: RequestEmailVerifyCodeUseCase
) : ViewModel() {

    private val _isLoading = MutableEvent<Boolean>()
    val isLoading: Event<Boolean> = _isLoading

    private val _emailEvent = MutableLiveData<EmailEvent>()
    val emailEvent: LiveData<EmailEvent> = _emailEvent

    private val _getVerifyCodeEvent = MutableEvent<GetVerifyCodeEvent>()
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent> = _getVerifyCodeEvent

    /**
     * 檢查輸入的 email 格式
     *
     * @param email email 字串
     */
    fun checkEmailFormat(email: String) {
        // Only emptiness is checked here; for example, "a" enables the next step, and real format
        // errors come back later from the use case.
        val canClickNext = email.isNotEmpty()
        _emailEvent.value = EmailEvent.InputLength(canClickNext)
    }

    /**
     * 取得驗證碼
     *
     * @param email email 字串
     */
    fun requestVerifyCode(email: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = requestEmailVerifyCodeUseCase.invoke(email)
            _isLoading.value = false

            val error = result.exceptionOrNull()
            if (error == null) {
                _getVerifyCodeEvent.value = GetVerifyCodeEvent.Success(email)
            } else {
                handleVerifyCodeError(error)
            }
        }
    }

    /**
     * 當取得驗證碼錯誤時的錯誤處理
     *
     * @param error 錯誤資訊
     */
    private fun handleVerifyCodeError(error: Throwable) {
        // Format errors go to emailEvent, the same stream as the input state, instead of to the
        // Failure event.
        when (error) {
            is EmailFormatException -> _emailEvent.value = EmailEvent.FormatError
            else -> _getVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(error)
        }
    }
}
