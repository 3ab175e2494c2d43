package com.privovio.loginlibrary.module.log

import com.privovio.analytics.user.model.event.UserEvent

/**
 * An analytics event of the login library (English name and parameters), handed to the app's
 * [LoginEventListener].
 */
abstract class LoginEvent : UserEvent()
