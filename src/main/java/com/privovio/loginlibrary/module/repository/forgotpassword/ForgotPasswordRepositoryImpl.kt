/*
 * Implements password reset as a pass-through to ProfileWeb. Each method forwards its arguments by
 * name to one web call and returns that call's Result unchanged, with no checks or mapping. Email
 * uses sendVerificationEmail, checkCodeEmail and resetPasswordByEmail, and cellphone uses the
 * matching SMS calls.
 */
package com.privovio.loginlibrary.module.repository.forgotpassword

import com.privovio.backend2.profile.service.ProfileWeb

class ForgotPasswordRepositoryImpl(private val profileWeb: ProfileWeb) :
    ForgotPasswordRepository {
    override suspend fun requestVerifyCodeByEmail(email: String): Result<Unit> {
        return profileWeb.sendVerificationEmail(email = email)
    }

    override suspend fun verifyTheCodeByEmail(
        code: String,
        email: String
    ): Result<Unit> {
        // Named arguments keep this correct: the interface takes code before email, while here
        // email is given first.
        return profileWeb.checkCodeEmail(
            email = email,
            verificationCode = code
        )
    }

    override suspend fun resetPasswordByEmail(
        newPassword: String,
        code: String,
        email: String
    ): Result<Unit> {
        // The code here should be the one checked by verifyTheCodeByEmail. Nothing in this class
        // links the two calls.
        return profileWeb.resetPasswordByEmail(
            verificationCode = code,
            email = email,
            password = newPassword
        )
    }

    override suspend fun requestVerifyCodeByCellphone(cellphone: String): Result<Unit> {
        return profileWeb.sendVerificationSms(cellphone = cellphone)
    }

    override suspend fun verifyTheCodeByCellphone(
        code: String,
        cellphone: String
    ): Result<Unit> {
        return profileWeb.checkCodeSms(
            cellphone = cellphone,
            verificationCode = code
        )
    }

    override suspend fun resetPasswordByCellphone(
        newPassword: String,
        code: String,
        cellphone: String
    ): Result<Unit> {
        return profileWeb.resetPasswordBySms(
            verificationCode = code,
            cellphone = cellphone,
            password = newPassword
        )
    }

}
