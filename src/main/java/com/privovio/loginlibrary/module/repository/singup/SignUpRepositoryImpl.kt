/*
 * Implements sign-up over ProfileWeb. Code requests return the web Result as is. The exchange and
 * finish steps fold the web Result: they keep a failure's exception and replace the success value.
 */
package com.privovio.loginlibrary.module.repository.singup

import com.privovio.backend2.profile.service.ProfileWeb

class SignUpRepositoryImpl(private val profileWeb: ProfileWeb) : SignUpRepository {

    override suspend fun requestVerifyCodeByCellPhone(cellphone: String): Result<Unit> {
        return profileWeb.signUpByPhone(cellphone)
    }

    override suspend fun getRegistrationCodeByCellPhone(verifyCode: String, cellphone: String): Result<String> {
        // Only registrationCode is kept from the response. A successful exchange yields
        // Result.success of that string, which a caller then passes to finishSignUpByCellPhone.
        return profileWeb.getRegistrationCodeByPhone(verifyCode, cellphone).fold(
            onSuccess = {
                Result.success(it.registrationCode)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun finishSignUpByCellPhone(registrationCode: String, cellphone: String, password: String): Result<Unit> {
        // Arguments are positional: cellphone goes first, then registrationCode, which differs
        // from this method's order. The response body is dropped and Unit is returned.
        return profileWeb.signUpCompleteByPhone(cellphone, registrationCode, password).fold(
            onSuccess = {
                Result.success(Unit)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun requestVerifyCodeByEmail(email: String): Result<Unit> {
        return profileWeb.signUpByEmail(email)
    }

    override suspend fun getRegistrationCodeByEmail(verifyCode: String, email: String): Result<String> {
        return profileWeb.getRegistrationCodeByEmail(verifyCode, email).fold(
            onSuccess = {
                Result.success(it.registrationCode)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    override suspend fun finishSignUpByEmail(registrationCode: String, email: String, password: String): Result<Unit> {
        // As with cellphone, email goes before registrationCode, and only success or failure is
        // kept.
        return profileWeb.signUpCompleteByEmail(email, registrationCode, password).fold(
            onSuccess = {
                Result.success(Unit)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
