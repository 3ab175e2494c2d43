// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.profile.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponseBody
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.UserGraphQLInfo
import com.privovio.backend2.profile.service.api.signup.GetRegistrationCodeParam
import com.privovio.backend2.profile.service.api.signup.GetRegistrationCodeResponseBody
import com.privovio.backend2.profile.service.api.signup.SignUpCompleteParam
import com.privovio.backend2.profile.service.api.signup.SignUpParam
import com.privovio.backend2.profile.service.api.verification.ResetPasswordParam
import com.privovio.backend2.profile.service.api.verification.VerificationParam
import java.lang.reflect.Type

/** The profile service as the app uses it: every call answers a [Result]. */
interface ProfileWeb {
    suspend fun signUpByPhone(cellphone: String): Result<Unit>
    suspend fun getRegistrationCodeByPhone(verifyCode: String, cellphone: String): Result<GetRegistrationCodeResponseBody>
    suspend fun signUpCompleteByPhone(cellphone: String, registrationCode: String, password: String): Result<Unit>
    suspend fun signUpByEmail(email: String): Result<Unit>
    suspend fun getRegistrationCodeByEmail(verifyCode: String, email: String): Result<GetRegistrationCodeResponseBody>
    suspend fun signUpCompleteByEmail(email: String, registrationCode: String, password: String): Result<Unit>
    suspend fun sendVerificationEmail(email: String): Result<Unit>
    suspend fun checkCodeEmail(email: String, verificationCode: String): Result<Unit>
    suspend fun resetPasswordByEmail(verificationCode: String, email: String, password: String): Result<Unit>
    suspend fun sendVerificationSms(cellphone: String): Result<Unit>
    suspend fun checkCodeSms(cellphone: String, verificationCode: String): Result<Unit>
    suspend fun resetPasswordBySms(verificationCode: String, cellphone: String, password: String): Result<Unit>
    suspend fun getAccount(): Result<GetAccountResponseBody>

    /** The [fields] of each member in [memberIds], read by Gson as [type]. */
    suspend fun <T> getUserGraphQLInfo(memberIds: List<Long>, fields: Set<UserGraphQLInfo>, type: Type): Result<T>
}

class ProfileWebImpl(private val service: ProfileService, private val gson: Gson) : ProfileWeb {

    override suspend fun signUpByPhone(cellphone: String) = runCatching {
        service.signUp(SignUpParam(cellphone = cellphone)).checkIsSuccessful()
        Unit
    }

    override suspend fun getRegistrationCodeByPhone(verifyCode: String, cellphone: String) = runCatching {
        service.getRegistrationCode(GetRegistrationCodeParam(verifyCode, cellphone = cellphone)).checkIsSuccessful().requireBody()
    }

    override suspend fun signUpCompleteByPhone(cellphone: String, registrationCode: String, password: String) = runCatching {
        service.signUpComplete(SignUpCompleteParam(registrationCode, password, cellphone = cellphone)).checkIsSuccessful()
        Unit
    }

    override suspend fun signUpByEmail(email: String) = runCatching {
        service.signUp(SignUpParam(email = email)).checkIsSuccessful()
        Unit
    }

    override suspend fun getRegistrationCodeByEmail(verifyCode: String, email: String) = runCatching {
        service.getRegistrationCode(GetRegistrationCodeParam(verifyCode, email = email)).checkIsSuccessful().requireBody()
    }

    override suspend fun signUpCompleteByEmail(email: String, registrationCode: String, password: String) = runCatching {
        service.signUpComplete(SignUpCompleteParam(registrationCode, password, email = email)).checkIsSuccessful()
        Unit
    }

    override suspend fun sendVerificationEmail(email: String) = runCatching {
        service.sendVerification(VerificationParam(email = email)).checkIsSuccessful()
        Unit
    }

    override suspend fun checkCodeEmail(email: String, verificationCode: String) = runCatching {
        service.checkVerification(VerificationParam(email = email, verificationCode = verificationCode)).checkIsSuccessful()
        Unit
    }

    override suspend fun resetPasswordByEmail(verificationCode: String, email: String, password: String) = runCatching {
        service.resetPassword(ResetPasswordParam(verificationCode, password, email = email)).checkIsSuccessful()
        Unit
    }

    override suspend fun sendVerificationSms(cellphone: String) = runCatching {
        service.sendVerification(VerificationParam(cellphone = cellphone)).checkIsSuccessful()
        Unit
    }

    override suspend fun checkCodeSms(cellphone: String, verificationCode: String) = runCatching {
        service.checkVerification(VerificationParam(cellphone = cellphone, verificationCode = verificationCode)).checkIsSuccessful()
        Unit
    }

    override suspend fun resetPasswordBySms(verificationCode: String, cellphone: String, password: String) = runCatching {
        service.resetPassword(ResetPasswordParam(verificationCode, password, cellphone = cellphone)).checkIsSuccessful()
        Unit
    }

    override suspend fun getAccount() = runCatching {
        service.getAccount().checkIsSuccessful().requireBody()
    }

    override suspend fun <T> getUserGraphQLInfo(memberIds: List<Long>, fields: Set<UserGraphQLInfo>, type: Type): Result<T> =
        runCatching {
            val json = service.getUserGraphQLInfo(memberIds.joinToString(","), fields.joinToString(",") { it.fieldName })
                .checkIsSuccessful().requireBody().string()
            gson.fromJson<T>(json, type)
        }
}
