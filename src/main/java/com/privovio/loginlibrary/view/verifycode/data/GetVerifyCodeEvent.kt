package com.privovio.loginlibrary.view.verifycode.data

import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * 要求驗證碼事件
 */
sealed class GetVerifyCodeEvent {
    /**
     * 要求成功
     */
    object Success : GetVerifyCodeEvent()

    /**
     * 要求失敗
     *
     * @property code 錯誤事件代碼
     */
    data class Failure(val code: EventCode) : GetVerifyCodeEvent()
}
