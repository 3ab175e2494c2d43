package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * Outcome of each registration step, for the app to follow.
 */
interface OnRegisterResultListener {
    fun onVerifySuccess()
    fun onVerifyFailed(errorCode: ErrorCode)
    fun onRegisterCellphoneSuccess()
    fun onRegisterCellphoneFailed(errorCode: ErrorCode)
    fun onRegisterFacebookFailed(errorCode: ErrorCode)
}
