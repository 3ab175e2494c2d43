/*
 * Base view model for a verify code screen. Subclasses give the prompt template, its format args
 * and the hint as resource ids, and they implement requesting and confirming a code. Results go
 * into the protected mutable events, and views observe them through the read-only
 * getVerifyCodeEvent and confirmVerifyCodeEvent. Subclasses read account when a request starts, so
 * it must be set before either call.
 */
package com.privovio.loginlibrary.view.verifycode

import androidx.lifecycle.ViewModel
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent

abstract class VerifyCodeViewModel : ViewModel() {

    /**
     * 點擊驗證碼成功後要發的 event
     */
    open val verifyCodeSuccess: VerifyCodeSuccess? = null

    open val giveUpEventCode: EventCode = EventCode.GIVE_UP_VERIFY

    /**
     * Starts empty, so a request made before this is assigned runs with the empty string.
     */
    var account: String = ""

    /**
     * Returns the same lazily created object as the mutable property but typed as Event, so only
     * subclasses can emit on it.
     */
    val getVerifyCodeEvent: Event<GetVerifyCodeEvent>
        get() = mutableGetVerifyCodeEvent

    val confirmVerifyCodeEvent: Event<ConfirmVerifyCodeEvent>
        get() = mutableConfirmVerifyCodeEvent

    /**
     * 取得必須接收驗證碼輸入訊息
     */
    abstract fun getReceiveInputTemplate(): Int

    /**
     * 取得必須接收驗證碼輸入訊息所需的參數
     */
    abstract fun getReceiveInputArgs(): Array<Any>

    /**
     * 取得驗證碼的 hint label
     */
    abstract fun getVerifyCodeHint(): Int

    /**
     * 取得驗證碼
     */
    abstract fun getVerifyCode()

    /**
     * 送出使用者輸入的驗證碼
     */
    abstract fun confirmVerifyCode(code: String)

    /**
     * 發送驗證碼後的資訊
     */
    protected val mutableGetVerifyCodeEvent: MutableEvent<GetVerifyCodeEvent> by lazy {
        // Created on first access, whether that access is through this property or through
        // getVerifyCodeEvent.
        MutableEvent()
    }

    /**
     * 送出驗證碼後的資訊
     */
    protected val mutableConfirmVerifyCodeEvent: MutableEvent<ConfirmVerifyCodeEvent> by lazy {
        // Created on first access, whether that access is through this property or through
        // confirmVerifyCodeEvent.
        MutableEvent()
    }
}
