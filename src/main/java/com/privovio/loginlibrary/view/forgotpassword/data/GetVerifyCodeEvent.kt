/*
 * Sealed result of a verification-code request: a success carries the account the code went to, a
 * failure carries an EventCode, each split into cellphone and email variants.
 */
package com.privovio.loginlibrary.view.forgotpassword.data

import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

sealed class GetVerifyCodeEvent {
    data class CellphoneSuccess(val account: String) : GetVerifyCodeEvent()
    data class EmailSuccess(val account: String) : GetVerifyCodeEvent()
    data class CellphoneFailure(val code: EventCode) : GetVerifyCodeEvent()
    data class EmailFailure(val code: EventCode) : GetVerifyCodeEvent()
}
