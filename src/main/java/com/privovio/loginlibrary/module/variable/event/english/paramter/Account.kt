/*
 * Analytics event parameter under the key "Account", whose value is an email or mobile string
 * given at construction.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class Account : UserEvent.Parameter {
    override val key: String = "Account"

    data class Email(override val value: String) : Account()
    data class Mobile(override val value: String) : Account()
}
