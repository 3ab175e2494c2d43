/*
 * Analytics event parameter under the key "For", limited to the two fixed values "registry" and
 * "forgot_password".
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class For : UserEvent.Parameter {
    override val key: String = "For"

    object Registry : For() {
        override val value: String = "registry"
    }

    object ForgotPassword : For() {
        override val value: String = "forgot_password"
    }
}
