package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.identityprovider.service.api.TokenResponseBody
import com.privovio.loginlibrary.module.service.base.BaseService
import com.privovio.loginlibrary.module.service.base.ServiceManager

/**
 * Logs in with an account (e-mail, cellphone or guest account) and its password.
 */
class PasswordLoginService : BaseService<Pair<String, String>, TokenResponseBody>() {
    override suspend fun request(input: Pair<String, String>, serviceManager: ServiceManager): TokenResponseBody =
        serviceManager.identityProviderWeb.login(input.first, input.second).getOrThrow()
            .also { serviceManager.saveTokens(it) }
}
