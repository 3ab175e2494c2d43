/*
 * Rejects a non-numeric verification code or a malformed phone number, or else requests a
 * registration code for the prefixed number and returns the repository's Result unchanged.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

class GetCellphoneRegistrationCodeUseCase(private val signUpRepository: SignUpRepository) {

    suspend operator fun invoke(verifyCode: String, cellphone: String): Result<String> {
        // An empty code fails, since + needs at least one digit.
        if (!verifyCode.matches(Regex("^[0-9]+\$"))) {
            return Result.failure(VerifyCodeFormatException())
        }
        // A 10-digit local number loses its leading 0 before validation
        val phoneNumber = if (cellphone.length == 10) {
            cellphone
        } else {
            null
        }?.removePrefix("0") ?: cellphone
        if (!phoneNumber.matches(Regex("[9][0-9]{8}"))) {
            return Result.failure(CellPhoneFormatException())
        }
        val countryCellPhone = "$COUNTRY_CODE$phoneNumber"
        return signUpRepository.getRegistrationCodeByCellPhone(
            verifyCode = verifyCode,
            cellphone = countryCellPhone
        )
    }

    companion object {
        private const val COUNTRY_CODE = "+886"
    }
}
