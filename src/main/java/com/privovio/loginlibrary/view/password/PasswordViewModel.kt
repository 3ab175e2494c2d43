/*
 * Base ViewModel for password flows: callers pass arguments through setBundle, then call
 * finishPassword, and subclasses report the outcome by writing mutableFinishPasswordEvent, which
 * observers read as finishPasswordEvent.
 */
package com.privovio.loginlibrary.view.password

import android.os.Bundle

import androidx.lifecycle.ViewModel

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.view.password.data.FinishPasswordEvent

/**
 * 抽象 ViewModel 表示不同的 flow，處理密碼建立和密碼重設時使用
 */
abstract class PasswordViewModel : ViewModel() {
    /**
     * 完成密碼的事件
     */
    val finishPasswordEvent: Event<FinishPasswordEvent>
        get() = mutableFinishPasswordEvent

    /**
     * 需要上傳的 log 紀錄
     */
    open val loginEvent: LoginEvent? = null

    /**
     * Created lazily on first access, whether from the public getter or a subclass write; both
     * names return this one instance, so subclass writes reach observers.
     */
    protected val mutableFinishPasswordEvent: MutableEvent<FinishPasswordEvent> by lazy {
        MutableEvent<FinishPasswordEvent>()
    }

    /**
     * 下一步按鈕的名稱
     */
    abstract val nextStepButtonText: Int

    /**
     * 設定 bundle
     */
    abstract fun setBundle(bundle: Bundle)

    /**
     * 完成密碼設定
     */
    abstract fun finishPassword(password: String, confirmPassword: String)
}
