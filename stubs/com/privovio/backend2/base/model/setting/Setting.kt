// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.model.setting

/**
 * What every backend2 service needs to know about the app and the signed-in member. One instance
 * lives in Koin under BACKEND2_SETTING; the app fills in its identity at start, the launch screen
 * sets the domain from remote config, and the login flow stores the tokens it is given.
 */
class Setting {
    var appId: Int = 0
    var clientId: String = ""
    var platform: Platform = Platform.Android
    var appVersion: String = ""
    var appVersionCode: Int = 0

    @Volatile
    private var domain: String = DEFAULT_DOMAIN_URL

    /** Base URL that every service request goes to; always ends with '/'. */
    val domainUrl: String
        get() = domain

    fun setDomainUrl(url: String) {
        domain = if (url.endsWith("/")) url else "$url/"
    }

    @Volatile
    var accessToken: AccessToken = AccessToken("")

    @Volatile
    var identityToken: IdentityToken = IdentityToken("")

    @Volatile
    var refreshToken: String = ""

    companion object {
        /** The loopback stand-in server until remote config names another domain. */
        const val DEFAULT_DOMAIN_URL = "http://127.0.0.1:8080/"
    }
}
