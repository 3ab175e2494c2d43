// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.profile.service.api.getaccount

/** What the member's account is bound to. */
data class GetAccountResponseBody(
    val cellphone: String? = null,
    val contactEmail: String? = null,
    val email: String? = null,
    val facebook: String? = null,
    val signUpDate: String? = null
)
