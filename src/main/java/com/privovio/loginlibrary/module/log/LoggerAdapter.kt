package com.privovio.loginlibrary.module.log

import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginHelper

/**
 * Hands the library's events to the listener the app registered with [LoginHelper]; without one
 * they are dropped.
 */
internal object LoggerAdapter {
    fun logEvent(event: LoginEvent) {
        LoginHelper.eventListener?.onLogEvent(event)
    }

    fun logEvent(event: LoginChineseEvent) {
        LoginHelper.eventListener?.onLogChinese(event)
    }
}
