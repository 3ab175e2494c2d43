package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.identityprovider.service.api.TokenResponseBody
import com.privovio.loginlibrary.module.service.base.BaseService
import com.privovio.loginlibrary.module.service.base.ServiceManager

/**
 * Trades the stored refresh token for new tokens (auto login). Without a stored refresh token it
 * fails at once.
 */
class RefreshTokenService : BaseService<Unit, TokenResponseBody>() {
    override suspend fun request(input: Unit, serviceManager: ServiceManager): TokenResponseBody {
        check(serviceManager.sharedPreferenceManager.refreshToken.isNotEmpty()) { "no stored login" }
        serviceManager.restoreTokens()
        return serviceManager.identityProviderWeb.refresh().getOrThrow().also { serviceManager.saveTokens(it) }
    }
}
