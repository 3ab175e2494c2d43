// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.identityprovider.service.api

/** Signs in with an account (cellphone or e-mail) and password. */
data class PasswordLoginParam(
    val account: String,
    val password: String
)

/** Signs in with another provider's token (e.g. Facebook). */
data class ThirdPartyLoginParam(
    val provider: String,
    val token: String
)

data class RefreshParam(
    val refreshToken: String
)

/**
 * The tokens of a sign-in; the identity token's payload names the member. A sign-in that made a new
 * guest also gives the guest's [account] and [password], for the app to log the guest in again.
 */
data class TokenResponseBody(
    val accessToken: String? = null,
    val identityToken: String? = null,
    val refreshToken: String? = null,
    val account: String? = null,
    val password: String? = null
)

/** Whether this sign-in is still the member's latest one (a newer one elsewhere ends it). */
data class IsLatestResponseBody(
    val isLatest: Boolean? = null
)
