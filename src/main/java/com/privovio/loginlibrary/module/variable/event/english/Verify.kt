package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * The verify code of a cellphone registration was accepted.
 */
class Verify : LoginEvent() {
    override fun getName(): String = "VerifyMobile"
}
