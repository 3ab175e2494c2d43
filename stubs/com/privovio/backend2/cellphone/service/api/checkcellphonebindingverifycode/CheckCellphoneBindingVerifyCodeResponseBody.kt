// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode

data class CheckCellphoneBindingVerifyCodeResponseBody(
    val isSuccess: Boolean? = null
)
