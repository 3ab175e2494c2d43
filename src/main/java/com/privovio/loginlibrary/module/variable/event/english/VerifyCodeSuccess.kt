/*
 * Defines the login event for a successfully verified code. The private constructor leaves the
 * four factories as the only way to build it, one for each pairing of channel (Mobile or Email)
 * and purpose (Registry or ForgotPassword). The chosen pair is kept in public properties and
 * passed to setParameters.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.For
import com.privovio.loginlibrary.module.variable.event.english.paramter.From

class VerifyCodeSuccess private constructor(
    val from: From,
    val forParam: For
) : LoginEvent() {
    override fun getName(): String = "VerifyCodeSuccess"

    /**
     * Registers the channel and purpose as the event parameters, while the event name stays the
     * constant from getName.
     */
    init {
        //寫入成功動作的參數
        setParameters(from, forParam)
    }

    companion object {
        @JvmStatic
        fun fromMobileForRegistry(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Mobile,
                forParam = For.Registry
            )
        }

        @JvmStatic
        fun fromEmailForRegistry(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Email,
                forParam = For.Registry
            )
        }

        @JvmStatic
        fun fromMobileForForgotPassword(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Mobile,
                forParam = For.ForgotPassword
            )
        }

        @JvmStatic
        fun fromEmailForForgotPassword(): VerifyCodeSuccess {
            return VerifyCodeSuccess(
                from = From.Email,
                forParam = For.ForgotPassword
            )
        }
    }
}
