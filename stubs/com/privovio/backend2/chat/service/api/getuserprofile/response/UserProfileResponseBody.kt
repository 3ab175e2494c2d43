// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.service.api.getuserprofile.response

data class UserProfileResponseBody(
    val id: Long? = null,
    val properties: Properties? = null
)

data class Properties(
    val userName: String? = null,
    val userImageUrl: String? = null,
    val nameIdentifiers: List<NameIdentifier>? = null
)

/** An account the member signed in with: who issued it and its subject id there. */
data class NameIdentifier(
    val issuer: String? = null,
    val subject: String? = null
)
