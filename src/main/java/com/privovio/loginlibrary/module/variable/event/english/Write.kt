/*
 * Defines the login event for entering a phone number or an email. The target string becomes the
 * event name, and only the purpose is registered as a parameter. The four factories combine the
 * two name constants with Registry or ForgotPassword.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For

class Write(
    target: String,
    forParam: For
) : LoginEvent() {

    /**
     * The constructor is public, so any string given as target becomes the name, including values
     * other than the two constants.
     */
    private val name: String = target

    override fun getName(): String = name

    init {
        setParameters(forParam)
    }

    companion object {
        private const val PHONE_NUMBER = "EnterPhoneNumber"
        private const val EMAIL = "EnterEmail"

        @JvmStatic
        fun phoneNumberForRegistry(): Write {
            return Write(
                target = PHONE_NUMBER,
                forParam = For.Registry
            )
        }

        @JvmStatic
        fun phoneNumberForForgotPassword(): Write {
            return Write(
                target = PHONE_NUMBER,
                forParam = For.ForgotPassword
            )
        }

        @JvmStatic
        fun emailForRegistry(): Write {
            return Write(
                target = EMAIL,
                forParam = For.Registry
            )
        }

        @JvmStatic
        fun emailForForgotPassword(): Write {
            return Write(
                target = EMAIL,
                forParam = For.ForgotPassword
            )
        }
    }
}
