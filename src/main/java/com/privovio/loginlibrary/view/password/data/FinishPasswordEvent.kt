package com.privovio.loginlibrary.view.password.data

import android.os.Bundle

/**
 * 完成密碼結果事件
 */
sealed class FinishPasswordEvent {

    /**
     * 成功事件
     *
     * @property bundle 登入成功事件相關的bundle
     */
    data class Success(val bundle: Bundle) : FinishPasswordEvent()

    /**
     * 失敗事件
     *
     * @property exception 相關的exception
     */
    data class Failure(val exception: Throwable) : FinishPasswordEvent()
}
