/*
 * Normalizes and validates a phone number the same way as the other cellphone use cases, then asks
 * the repository to send a verification code to the prefixed number; a bad number fails before any
 * repository call.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository

class RequestCellphoneVerifyCodeUseCase(private val signUpRepository: SignUpRepository) {

    suspend operator fun invoke(cellphone: String): Result<Unit> {
        // A 10-digit local number loses its leading 0 before validation
        val phoneNumber = if (cellphone.length == 10) {
            cellphone
        } else {
            null
        }?.removePrefix("0") ?: cellphone
        if (!phoneNumber.matches(Regex("[9][0-9]{8}"))) {
            return Result.failure(CellPhoneFormatException("電話號碼格式錯誤"))
        }
        // The number sent is the constant prefix followed by the nine digits, e.g.
        // "+886912345678".
        val countryCellPhone = "$COUNTRY_CODE$phoneNumber"
        return signUpRepository.requestVerifyCodeByCellPhone(countryCellPhone)
    }

    companion object {
        private const val COUNTRY_CODE = "+886"
    }
}
