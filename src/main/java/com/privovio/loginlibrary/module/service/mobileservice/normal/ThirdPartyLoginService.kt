package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.identityprovider.service.api.TokenResponseBody
import com.privovio.loginlibrary.module.service.base.BaseService
import com.privovio.loginlibrary.module.service.base.ServiceManager

/**
 * Logs in with another provider's token: ("facebook", Facebook access token) or ("firebase",
 * Firebase ID token of an anonymous user, which registers a guest).
 */
class ThirdPartyLoginService : BaseService<Pair<String, String>, TokenResponseBody>() {
    override suspend fun request(input: Pair<String, String>, serviceManager: ServiceManager): TokenResponseBody =
        serviceManager.identityProviderWeb.thirdPartyLogin(input.first, input.second).getOrThrow()
            .also { serviceManager.saveTokens(it) }

    companion object {
        const val PROVIDER_FACEBOOK = "facebook"
        const val PROVIDER_FIREBASE = "firebase"
    }
}
