// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.profile.service.api.verification

/** Asks for (or checks) a code that proves the member owns the cellphone or e-mail. */
data class VerificationParam(
    val cellphone: String? = null,
    val email: String? = null,
    val verificationCode: String? = null
)

/** Sets a new password, proven by the verification code. */
data class ResetPasswordParam(
    val verificationCode: String,
    val password: String,
    val cellphone: String? = null,
    val email: String? = null
)
