/*
 * A verify code view model that does nothing. Both text getters return the empty string resource,
 * no format args are given, and getting or confirming a code emits no event.
 */
package com.privovio.loginlibrary.view.verifycode

import com.privovio.loginlibrary.R

class NoOperationVerifyCodeViewModel : VerifyCodeViewModel() {
    override fun getReceiveInputTemplate(): Int = R.string.loginlibrary_empty_string

    override fun getReceiveInputArgs(): Array<Any> = emptyArray()

    override fun getVerifyCodeHint(): Int = R.string.loginlibrary_empty_string

    override fun confirmVerifyCode(code: String) {

    }

    override fun getVerifyCode() {

    }
}
