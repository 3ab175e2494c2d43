/*
 * Declares password reset for email and cellphone accounts in three steps: request a verification
 * code, check it, then reset the password with that same code. Each step is a suspend function
 * returning Result<Unit>, so a failed step is carried in the Result.
 */
package com.privovio.loginlibrary.module.repository.forgotpassword

interface ForgotPasswordRepository {
    /**
     * 透過郵件取得驗證碼
     */
    suspend fun requestVerifyCodeByEmail(email: String): Result<Unit>

    /**
     * 透過郵件驗證碼
     */
    suspend fun verifyTheCodeByEmail(
        code: String,
        email: String
    ): Result<Unit>

    /**
     * 透過郵件重設密碼
     */
    suspend fun resetPasswordByEmail(
        newPassword: String,
        code: String,
        email: String
    ): Result<Unit>

    /**
     * 透過手機取得驗證碼
     */
    suspend fun requestVerifyCodeByCellphone(cellphone: String): Result<Unit>

    /**
     * 透過手機驗證碼
     */
    suspend fun verifyTheCodeByCellphone(
        code: String,
        cellphone: String
    ): Result<Unit>

    /**
     * 透過手機重設密碼
     */
    suspend fun resetPasswordByCellphone(
        newPassword: String,
        code: String,
        cellphone: String
    ): Result<Unit>

}
