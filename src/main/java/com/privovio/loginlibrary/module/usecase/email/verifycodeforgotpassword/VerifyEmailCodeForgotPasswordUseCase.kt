/*
 * Checks a forgot-password code and email, then has ForgotPasswordRepository verify the code for
 * that email and returns its Result. Bad input returns Result.failure without calling the
 * repository.
 */
package com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword

import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class VerifyEmailCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) {
    suspend operator fun invoke(
        code: String,
        email: String,
    ): Result<Unit> {
        // The code is checked before the email, so a non-digit or empty code reports
        // VerifyCodeFormatException even when the email is also bad.
        return if (code.matches("^[0-9]+$".toRegex())) {
            if (email.isNotEmpty().and(android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    .not()
            ) {
                Result.failure(EmailFormatException())
            } else {
                forgotPasswordRepository.verifyTheCodeByEmail(email = email, code = code)
            }
        } else {
            Result.failure(
                VerifyCodeFormatException()
            )
        }
    }
}
