/*
 * Declares sign-up in three steps for cellphone or email: request a verification code, exchange it
 * for a registration code, then finish with the registration code and a password. Only the
 * exchange step returns data.
 */
package com.privovio.loginlibrary.module.repository.singup

interface SignUpRepository {

    /**
     * 透過手機取得驗證碼
     */
    suspend fun requestVerifyCodeByCellPhone(cellphone: String): Result<Unit>

    /**
     * 透過手機驗證碼取得註冊碼
     */
    suspend fun getRegistrationCodeByCellPhone(verifyCode: String, cellphone: String): Result<String>

    /**
     * 透過註冊碼、手機、密碼完成註冊
     */
    suspend fun finishSignUpByCellPhone(registrationCode: String, cellphone: String, password: String): Result<Unit>

    /**
     * 透過郵件取得驗證碼
     */
    suspend fun requestVerifyCodeByEmail(email: String): Result<Unit>

    /**
     * 透過郵件驗證碼取得註冊碼
     */
    suspend fun getRegistrationCodeByEmail(verifyCode: String, email: String): Result<String>

    /**
     * 透過註冊碼、郵件、密碼完成註冊
     */
    suspend fun finishSignUpByEmail(registrationCode: String, email: String, password: String): Result<Unit>

}
