package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * Outcome of the forgot-password page, for the app to follow.
 */
interface OnForgotPasswordResultListener {
    fun onForgotPasswordComplete(loginType: LoginType?, isSuccess: Boolean, errorCode: ErrorCode?)
}
