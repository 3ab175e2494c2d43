package com.privovio.loginlibrary.view.visitbind.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The verify code read from an SMS, shared by the host activity (which receives it) and its verify
 * page (which fills it in).
 */
class SmsViewModel : ViewModel() {
    private val mutableSmsCode = MutableLiveData<String?>()

    val smsCode: LiveData<String?>
        get() = mutableSmsCode

    fun setSmsCode(code: String?) {
        mutableSmsCode.value = code
    }
}
