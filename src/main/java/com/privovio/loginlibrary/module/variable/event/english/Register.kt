/*
 * Builds the RegisterSuccess analytics event with two parameters: the register way and the account
 * used. Each factory pairs a matching From and Account, so an email registration never carries a
 * mobile account. The value is passed on as the caller gives it.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.Account
import com.privovio.loginlibrary.module.variable.event.english.paramter.From

/**
 * A registration was completed.
 */
class Register private constructor(from: From, account: Account) : LoginEvent() {

    init {
        setParameters(from, account)
    }

    override fun getName(): String = "RegisterSuccess"

    companion object {
        @JvmStatic
        fun successByEmail(email: String) = Register(From.Email, Account.Email(email))

        @JvmStatic
        fun successByMobile(cellphone: String) = Register(From.Mobile, Account.Mobile(cellphone))
    }
}
