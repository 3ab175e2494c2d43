package com.privovio.loginlibrary.module.log

import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

/**
 * The app's analytics for the login library's events.
 */
interface LoginEventListener {
    fun onLogEvent(event: LoginEvent)
    fun onLogChinese(event: LoginChineseEvent)
}
