/*
 * Checks a numeric verify code and an email, then asks the sign-up repository for a registration
 * code. The repository's Result is returned as it is.
 */
package com.privovio.loginlibrary.module.usecase.email.getregistrationcode

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

/**
 * 用電子信箱取得註冊代碼
 */
class GetEmailRegistrationCodeUseCase(
    private val signUpRepository: SignUpRepository
) {
    suspend operator fun invoke(
        verifyCode: String,
        email: String
    ): Result<String> {
        // The regex must match the whole string, so the code has to be one or more ASCII digits:
        // "" and "12a" fail, "0042" passes.
        if (!verifyCode.matches("^[0-9]+$".toRegex())) {
            return Result.failure(VerifyCodeFormatException())
        }
        if (!(email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
            return Result.failure(EmailFormatException())
        }
        return signUpRepository.getRegistrationCodeByEmail(verifyCode, email)
    }
}
