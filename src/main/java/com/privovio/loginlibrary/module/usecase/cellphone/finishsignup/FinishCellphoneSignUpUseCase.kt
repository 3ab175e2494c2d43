/*
 * Validates sign-up completion input and, only when every check passes, forwards the code, the
 * prefixed phone number and the password to the repository, whose Result is returned unchanged.
 * Checks run in a fixed order and the first failure is returned, so a short password is reported
 * even when the confirmation also differs.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.finishsignup

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.RegistrationCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

class FinishCellphoneSignUpUseCase(private val signUpRepository: SignUpRepository) {

    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        registrationCode: String,
        cellphone: String
    ): Result<Unit> {
        // matches needs the whole string to fit: at least six ASCII letters or digits, so "abc12"
        // or "abc-123" fails.
        if (!password.matches(Regex("[a-zA-Z0-9]{6,}"))) {
            return Result.failure(PasswordFormatException())
        }
        if (password != confirmPassword) {
            return Result.failure(PasswordNotTheSameException())
        }
        if (registrationCode.isEmpty()) {
            return Result.failure(RegistrationCodeFormatException())
        }
        // A 10-digit local number loses its leading 0 before validation
        val phoneNumber = if (cellphone.length == 10) {
            cellphone
        } else {
            null
        }?.removePrefix("0") ?: cellphone
        // Accepts exactly nine digits beginning with 9.
        if (!phoneNumber.matches(Regex("[9][0-9]{8}"))) {
            return Result.failure(CellPhoneFormatException())
        }
        val countryCellPhone = "$COUNTRY_CODE$phoneNumber"
        return signUpRepository.finishSignUpByCellPhone(
            registrationCode,
            countryCellPhone,
            password
        )
    }

    companion object {
        private const val COUNTRY_CODE = "+886"
    }
}
