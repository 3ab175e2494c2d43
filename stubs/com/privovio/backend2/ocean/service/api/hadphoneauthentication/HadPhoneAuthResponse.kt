// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.hadphoneauthentication

data class HadPhoneAuthResponse(
    val data: List<PhoneAuthentication?>? = null
)

data class PhoneAuthentication(
    val channelId: Long? = null,
    val hadPhoneAuthentication: Boolean? = null
)
