// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.cellphone.service.api

/** A cellphone number with its country calling code (e.g. "886"). */
data class CellphoneParam(
    val countryCode: String,
    val cellphone: String
)

data class CheckVerifyCodeParam(
    val countryCode: String,
    val cellphone: String,
    val verifyCode: String
)
