/*
 * Asks the sign-up repository to send a verify code to an email address. The address must first be
 * non-empty and match the platform email pattern.
 */
package com.privovio.loginlibrary.module.usecase.email.requestverifycode

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

class RequestEmailVerifyCodeUseCase(
    private val signUpRepository: SignUpRepository
) {
    suspend operator fun invoke(
        email: String
    ): Result<Unit> {
        // A bad address returns a failure without calling the repository.
        if (!(email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            return Result.failure(EmailFormatException())
        }
        return signUpRepository.requestVerifyCodeByEmail(email)
    }
}
