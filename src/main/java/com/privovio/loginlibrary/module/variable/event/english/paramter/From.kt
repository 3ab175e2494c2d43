/*
 * Analytics event parameter under the key "From" with four fixed singleton values: email, mobile,
 * facebook and guest. Being sealed, it allows no other value.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

sealed class From : UserEvent.Parameter {
    override val key: String = "From"

    object Email : From() {
        override val value: String = "email"
    }

    object Mobile : From() {
        override val value: String = "mobile"
    }

    object Facebook : From() {
        override val value: String = "facebook"
    }

    object Guest : From() {
        override val value: String = "guest"
    }
}
