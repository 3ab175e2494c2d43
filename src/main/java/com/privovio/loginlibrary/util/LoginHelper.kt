package com.privovio.loginlibrary.util

import com.privovio.loginlibrary.module.log.LoginEventListener

/**
 * Entry point for the app to follow the login library's analytics events.
 */
object LoginHelper {
    @Volatile
    internal var eventListener: LoginEventListener? = null
        private set

    @JvmStatic
    fun registerEventListener(listener: LoginEventListener) {
        eventListener = listener
    }
}
