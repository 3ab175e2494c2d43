/*
 * Validates a cellphone number, puts it in international form and asks the forgot-password
 * repository to send a verification code to it. It returns the repository's Result, or a failed
 * Result when the number has the wrong format.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class RequestCellphoneVerifyCodeForgotPasswordUseCase(private val forgotPasswordRepository: ForgotPasswordRepository) {

    companion object {
        private const val COUNTRY_CODE = "+886"
    }

    suspend operator fun invoke(cellphone: String): Result<Unit> {
            var cellPhone = cellphone
            // A 10-character value loses one leading 0, so "0912345678" becomes "912345678". A
            // 10-character value without a leading 0 stays as it is and then fails the pattern.
            if (cellphone.length == 10) {
                cellPhone = cellphone.removePrefix("0")
            }
            if (Regex("[9][0-9]{8}").matches(cellPhone).not()) {
                return Result.failure(CellPhoneFormatException())
            }
            cellPhone = COUNTRY_CODE + cellPhone
        return this.forgotPasswordRepository.requestVerifyCodeByCellphone(cellPhone)
    }
}
