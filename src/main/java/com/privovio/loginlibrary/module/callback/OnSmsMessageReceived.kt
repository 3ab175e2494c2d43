package com.privovio.loginlibrary.module.callback

/**
 * A page told of the verify code read from an SMS the user let the app see.
 */
interface OnSmsMessageReceived {
    fun onCellphoneRegistryCodeReceived(verifyCode: String)
}
