// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.profile.service

import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponseBody
import com.privovio.backend2.profile.service.api.signup.GetRegistrationCodeParam
import com.privovio.backend2.profile.service.api.signup.GetRegistrationCodeResponseBody
import com.privovio.backend2.profile.service.api.signup.SignUpCompleteParam
import com.privovio.backend2.profile.service.api.signup.SignUpParam
import com.privovio.backend2.profile.service.api.verification.ResetPasswordParam
import com.privovio.backend2.profile.service.api.verification.VerificationParam
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The member profile REST service: sign-up, password reset, account and member info. */
interface ProfileService {

    @POST("/api/profile/signup")
    suspend fun signUp(@Body param: SignUpParam): Response<Unit>

    @POST("/api/profile/signup/registrationcode")
    suspend fun getRegistrationCode(@Body param: GetRegistrationCodeParam): Response<GetRegistrationCodeResponseBody>

    @POST("/api/profile/signup/complete")
    suspend fun signUpComplete(@Body param: SignUpCompleteParam): Response<Unit>

    @POST("/api/profile/verification/send")
    suspend fun sendVerification(@Body param: VerificationParam): Response<Unit>

    @POST("/api/profile/verification/check")
    suspend fun checkVerification(@Body param: VerificationParam): Response<Unit>

    @POST("/api/profile/password/reset")
    suspend fun resetPassword(@Body param: ResetPasswordParam): Response<Unit>

    @GET("/api/profile/account")
    suspend fun getAccount(): Response<GetAccountResponseBody>

    /** A JSON array with one object per member, holding the asked fields. */
    @GET("/api/profile/members")
    suspend fun getUserGraphQLInfo(
        @Query("memberIds") memberIds: String,
        @Query("fields") fields: String
    ): Response<ResponseBody>
}
