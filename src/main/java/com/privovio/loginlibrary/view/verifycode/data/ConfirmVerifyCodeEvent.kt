package com.privovio.loginlibrary.view.verifycode.data

import android.os.Bundle

/**
 * 驗證驗證碼事件
 */
sealed class ConfirmVerifyCodeEvent {
    /**
     * 驗證驗證碼成功
     *
     * @property bundle 要傳遞的參數
     */
    data class Success(val bundle: Bundle?) : ConfirmVerifyCodeEvent()

    /**
     * 驗證驗證碼失敗
     *
     * @property throwable exception
     */
    data class Failure(val throwable: Throwable) : ConfirmVerifyCodeEvent()
}
