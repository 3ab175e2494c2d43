/*
 * Validates an email password-reset request and, only if every check passes, forwards it to
 * ForgotPasswordRepository and returns that call's Result as is. Bad input comes back as
 * Result.failure, not as a thrown exception. Checks run in a fixed order, so the first one that
 * fails picks the exception.
 */
package com.privovio.loginlibrary.module.usecase.email.resetpassword

import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class ResetEmailPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) {
    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        code: String,
        email: String
    ): Result<Unit> {
        // matches() needs the whole string to fit, so the password must be six or more ASCII
        // letters or digits: "abc12" and "abc_123" both fail.
        val passwordRegex = "[a-zA-Z0-9]{6,}".toRegex()
        if (!passwordRegex.matches(password)) {
            return Result.failure(PasswordFormatException())
        }
        val passwordNotTheSame = password != confirmPassword
        if (passwordNotTheSame) {
            return Result.failure(PasswordNotTheSameException())
        }
        // The code must be one or more ASCII digits, so "12a4" or an empty code gives
        // VerifyCodeFormatException.
        val isNumberOnly = "^[0-9]+$".toRegex().matches(code)
        return if (isNumberOnly) {
            // Fails when the email is empty or doesn't fit the Android email pattern.
            if (email.isNotEmpty().and(android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    .not()
            ) {
                Result.failure(EmailFormatException())
            } else {
                forgotPasswordRepository.resetPasswordByEmail(
                    newPassword = password,
                    code = code,
                    email = email
                )
            }
        } else {
            Result.failure(VerifyCodeFormatException())
        }
    }
}
