/*
 * Outcome of requesting a verify code: success with the email, or failure with its throwable.
 */
package com.privovio.loginlibrary.view.registery.email.data

sealed class GetVerifyCodeEvent {

    data class Success(val email: String) : GetVerifyCodeEvent()

    data class Failure(val throwable: Throwable) : GetVerifyCodeEvent()
}
