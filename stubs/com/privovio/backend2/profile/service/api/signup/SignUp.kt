// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.profile.service.api.signup

/** Starts a sign-up: the server sends a verification code to the cellphone or e-mail. */
data class SignUpParam(
    val cellphone: String? = null,
    val email: String? = null
)

/** Trades the verification code for a registration code. */
data class GetRegistrationCodeParam(
    val verifyCode: String,
    val cellphone: String? = null,
    val email: String? = null
)

data class GetRegistrationCodeResponseBody(
    val registrationCode: String = ""
)

/** Finishes a sign-up with the registration code and the chosen password. */
data class SignUpCompleteParam(
    val registrationCode: String,
    val password: String,
    val cellphone: String? = null,
    val email: String? = null
)
