/*
 * Defines the login event for a successful password reset. The private constructor means it can
 * only be built through the two factories, which pair the channel (From) with the account value
 * the reset was for.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.Account
import com.privovio.loginlibrary.module.variable.event.english.paramter.From

class ResetPasswordSuccess private constructor(
    from: From,
    account: Account
) : LoginEvent() {
    /**
     * Fixed name that getName returns for every instance.
     */
    private val name: String = "ResetPasswordSuccess"

    init {
        // Registers the channel and account as the event's parameters when it is built.
        setParameters(from, account)
    }

    override fun getName(): String {
        return name
    }

    companion object{
        @JvmStatic
        fun fromMobileAndAccount(
            cellphone:String
        ): ResetPasswordSuccess{
            return ResetPasswordSuccess(
                from = From.Mobile,
                account = Account.Mobile(cellphone)
            )
        }
        @JvmStatic
        fun fromEmailAndAccount(
            email:String
        ): ResetPasswordSuccess{
            return ResetPasswordSuccess(
                from = From.Email,
                account = Account.Email(email)
            )
        }
    }
}
