/*
 * Holds the phone-format verdict as LiveData, so the fragment's observer gets the latest state
 * again after a view rebuild.
 */
package com.privovio.community_white_list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 手機號碼綁定ViewModel
 *
 */
class BindCellPhoneViewModel : ViewModel() {

    /**檢查手機號碼是否合法 */
    private val _phoneInputEvent =
        MutableLiveData<MobilePhoneInputEvent>(MobilePhoneInputEvent.Wrong)
    val phoneInputEvent: LiveData<MobilePhoneInputEvent>
        get() = _phoneInputEvent

    /**
     * 用來檢查使用者輸入的手機號碼格式是否正確
     *  @param content 使用者輸入的內容
     *
     */
    fun checkMobilePhoneState(content: CharSequence) {
        // matches() needs the whole input to fit, so "0912 345 678" is Correct, while "0912345678"
        // without spaces, or a longer number, is Wrong.
        val isCorrect = Regex("(^09[0-9]{2}\\s[0-9]{3}\\s[0-9]{3})").matches(content)
        _phoneInputEvent.value = if (isCorrect) {
            MobilePhoneInputEvent.Correct
        } else {
            MobilePhoneInputEvent.Wrong
        }
    }

}
