/*
 * Checks a new password, its confirmation, a verification code and a cellphone number, then asks
 * the forgot-password repository to reset the password for the number in international form. The
 * checks run in a fixed order. The first rule that fails returns its own exception as a failed
 * Result, and the repository is not called.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.resetpassword

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository

class ResetCellphonePasswordUseCase(private val forgotPasswordRepository: ForgotPasswordRepository) {

    companion object {
        private const val COUNTRY_CODE = "+886"
    }

    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        code: String,
        cellphone: String
    ): Result<Unit> {
        // The whole string must match: at least six ASCII letters or digits, so "abc12" fails and
        // "abc123" passes.
        if (Regex("[a-zA-Z0-9]{6,}").matches(password).not()) {
            return Result.failure(PasswordFormatException())
        }
        if (password != confirmPassword) {
            return Result.failure(PasswordNotTheSameException())
        }
        if (Regex("^[0-9]+\$").matches(code).not()) {
            return Result.failure(VerifyCodeFormatException())
        }
        var phoneNumber = cellphone
        if (cellphone.length == 10) {
            phoneNumber = cellphone.removePrefix("0")
        }
        // The number is normalized as in the request step, so "0912345678" is sent as
        // "+886912345678".
        if (Regex("[9][0-9]{8}").matches(phoneNumber).not()) {
            return Result.failure(CellPhoneFormatException())
        }
        phoneNumber = COUNTRY_CODE + phoneNumber
        return this.forgotPasswordRepository.resetPasswordByCellphone(
            newPassword = password,
            code = code,
            cellphone = phoneNumber
        )
    }
}
