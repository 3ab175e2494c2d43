/*
 * Starts the forgot-password flow by asking its repository for a verify code for an email. The
 * email is checked the same way as in the sign-up use cases.
 */
package com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class RequestEmailVerifyCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) {
    suspend operator fun invoke(email: String): Result<Unit> {
        if (!(email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            return Result.failure(EmailFormatException())
        }
        // The repository's Result, success or failure, goes back to the caller as it is.
        return forgotPasswordRepository.requestVerifyCodeByEmail(email)
    }
}
