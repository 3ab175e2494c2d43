/*
 * Checks the inputs for finishing an email sign-up and, only when every check passes, hands the
 * registration code, email and password to the sign-up repository. Checks run in a fixed order and
 * the first failure returns its exception as a Result.failure, so bad input never reaches the
 * repository.
 */
package com.privovio.loginlibrary.module.usecase.email.finishsignup

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.RegistrationCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

class FinishEmailSignUpUseCase(
    private val signUpRepository: SignUpRepository
) {
    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        registrationCode: String,
        email: String
    ): Result<Unit> {
        // The whole password must be six or more ASCII letters or digits: "abc12" (five
        // characters) and "abc12!" fail, "abc123" passes. This check runs before the match check,
        // so a badly formed password reports a format error even when the confirmation differs.
        if (!password.matches("[a-zA-Z0-9]{6,}".toRegex())) {
            return Result.failure(PasswordFormatException())
        }
        if (password != confirmPassword) {
            return Result.failure(PasswordNotTheSameException())
        }
        if (registrationCode.isEmpty()) {
            return Result.failure(RegistrationCodeFormatException())
        }
        // An empty email fails here without running the pattern matcher.
        if (!(email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            return Result.failure(EmailFormatException())
        }
        return signUpRepository.finishSignUpByEmail(
            registrationCode = registrationCode,
            email = email,
            password = password
        )
    }
}
