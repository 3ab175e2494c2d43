// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.api.IsLatestResponseBody
import com.privovio.backend2.identityprovider.service.api.PasswordLoginParam
import com.privovio.backend2.identityprovider.service.api.RefreshParam
import com.privovio.backend2.identityprovider.service.api.ThirdPartyLoginParam
import com.privovio.backend2.identityprovider.service.api.TokenResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The sign-in REST service. */
interface IdentityProviderService {
    @POST("/api/identityprovider/login")
    suspend fun login(@Body param: PasswordLoginParam): Response<TokenResponseBody>

    @POST("/api/identityprovider/login/guest")
    suspend fun guestLogin(): Response<TokenResponseBody>

    @POST("/api/identityprovider/login/thirdparty")
    suspend fun thirdPartyLogin(@Body param: ThirdPartyLoginParam): Response<TokenResponseBody>

    @POST("/api/identityprovider/refresh")
    suspend fun refresh(@Body param: RefreshParam): Response<TokenResponseBody>

    @GET("/api/identityprovider/latest")
    suspend fun isLatest(): Response<IsLatestResponseBody>
}

/**
 * Sign-in as the app uses it: every call answers a [Result]; a successful sign-in (or refresh)
 * stores its tokens in the [Setting], so every later request is the member's.
 */
interface IdentityProviderWeb {
    suspend fun login(account: String, password: String): Result<TokenResponseBody>
    suspend fun guestLogin(): Result<TokenResponseBody>
    suspend fun thirdPartyLogin(provider: String, token: String): Result<TokenResponseBody>
    suspend fun refresh(): Result<TokenResponseBody>
    suspend fun isLatest(): Result<Boolean>

    /** Forgets the member's tokens. */
    fun logout()
}

class IdentityProviderWebImpl(
    private val service: IdentityProviderService,
    private val setting: Setting
) : IdentityProviderWeb {

    private fun Response<TokenResponseBody>.store(): TokenResponseBody {
        val body = checkIsSuccessful().requireBody()
        setting.accessToken = AccessToken(body.accessToken.orEmpty())
        setting.identityToken = IdentityToken(body.identityToken.orEmpty())
        setting.refreshToken = body.refreshToken.orEmpty()
        return body
    }

    override suspend fun login(account: String, password: String) = runCatching {
        service.login(PasswordLoginParam(account, password)).store()
    }

    override suspend fun guestLogin() = runCatching {
        service.guestLogin().store()
    }

    override suspend fun thirdPartyLogin(provider: String, token: String) = runCatching {
        service.thirdPartyLogin(ThirdPartyLoginParam(provider, token)).store()
    }

    override suspend fun refresh() = runCatching {
        service.refresh(RefreshParam(setting.refreshToken)).store()
    }

    override suspend fun isLatest() = runCatching {
        service.isLatest().checkIsSuccessful().requireBody().isLatest ?: true
    }

    override fun logout() {
        setting.accessToken = AccessToken("")
        setting.identityToken = IdentityToken("")
        setting.refreshToken = ""
    }
}
