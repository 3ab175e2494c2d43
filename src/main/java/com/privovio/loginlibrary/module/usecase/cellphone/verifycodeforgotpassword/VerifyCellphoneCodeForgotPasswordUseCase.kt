/*
 * Validates a verification code and a cellphone number, then asks the forgot-password repository
 * to check the code for that number in international form. A malformed code is reported before the
 * number is examined.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class VerifyCellphoneCodeForgotPasswordUseCase(private val forgotPasswordRepository: ForgotPasswordRepository) {

    companion object {
        private const val COUNTRY_CODE = "+886"
    }

    suspend operator fun invoke(code: String, cellphone: String): Result<Unit> {
        // Accepts one or more digits of any length, so an empty code or one containing spaces
        // fails.
        if (Regex("^[0-9]+\$").matches(code).not()) {
            return Result.failure(VerifyCodeFormatException())
        }
        var phoneNumber = cellphone
        if (cellphone.length == 10) {
            phoneNumber = cellphone.removePrefix("0")
        }
        if (Regex("[9][0-9]{8}").matches(phoneNumber).not()) {
            return Result.failure(CellPhoneFormatException())
        }
        // Only nine-digit numbers starting with 9 reach this line, so the result is always the
        // prefix followed by nine digits.
        phoneNumber = COUNTRY_CODE + phoneNumber
        return this.forgotPasswordRepository.verifyTheCodeByCellphone(
            code = code,
            cellphone = phoneNumber
        )
    }
}
