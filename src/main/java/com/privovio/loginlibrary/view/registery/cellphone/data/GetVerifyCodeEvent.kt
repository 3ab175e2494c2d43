/*
 * Verify-code outcome: Success keeps the requested cellphone, Failure keeps the thrown error.
 */
package com.privovio.loginlibrary.view.registery.cellphone.data

sealed class GetVerifyCodeEvent {
    data class Success(val cellphone: String) : GetVerifyCodeEvent()
    data class Failure(val throwable: Throwable) : GetVerifyCodeEvent()
}
