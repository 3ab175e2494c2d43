// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.cellphone.service.api.bindcellphone

/** A code was sent by SMS: valid for [verifyCodeDuration] s, resendable after [verifyCodeResendInterval] s. */
data class BindCellphoneResponseBody(
    val verifyCodeDuration: Int? = null,
    val verifyCodeResendInterval: Int? = null
)
