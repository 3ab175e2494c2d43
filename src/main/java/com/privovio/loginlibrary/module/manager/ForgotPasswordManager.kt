package com.privovio.loginlibrary.module.manager

import com.privovio.loginlibrary.module.callback.OnForgotPasswordResultListener

/**
 * Who hears of the forgot-password page's outcome.
 */
class ForgotPasswordManager {
    var onForgotPasswordResultListener: OnForgotPasswordResultListener? = null
}
