/*
 * Two-state result of the phone format check, emitted by BindCellPhoneViewModel and used by the
 * fragment to toggle its next button.
 */
package com.privovio.community_white_list.view

/**
 * 輸入手機號碼的事件
 *
 */

sealed class MobilePhoneInputEvent {

    abstract val tag: String

    /**正確的手機號碼 */
    object Correct : MobilePhoneInputEvent() {
        override val tag: String = "CorrectPhoneNumber"
    }

    /**手機號碼格式不正確 */
    object Wrong : MobilePhoneInputEvent() {
        override val tag: String = "WrongPhoneNumber"
    }

}
