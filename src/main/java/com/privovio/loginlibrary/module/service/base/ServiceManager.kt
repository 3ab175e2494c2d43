package com.privovio.loginlibrary.module.service.base

import android.util.Base64
import com.privovio.backend2.base.model.setting.AccessToken
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.api.TokenResponseBody
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/**
 * What the login services work with: the backend's sign-in and profile services, the backend
 * setting that every request reads its tokens from, and the library's stored state. One instance
 * lives in Koin ({@code loginServiceModule}).
 */
class ServiceManager(
    val setting: Setting,
    val identityProviderWeb: IdentityProviderWeb,
    val profileWeb: ProfileWeb,
    val sharedPreferenceManager: LoginLibrarySharedPreferenceManager
) {
    /** Where the services run; a failed request does not end the others. */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Keeps the tokens of a sign-in (or refresh) for the next start of the app.
     */
    internal fun saveTokens(body: TokenResponseBody) {
        sharedPreferenceManager.accessToken = body.accessToken.orEmpty()
        sharedPreferenceManager.identityToken = body.identityToken.orEmpty()
        sharedPreferenceManager.refreshToken = body.refreshToken.orEmpty()
    }

    /**
     * Gives the backend setting the stored tokens, so requests made before a new sign-in (auto
     * login's refresh) are the stored member's.
     */
    internal fun restoreTokens() {
        setting.accessToken = AccessToken(sharedPreferenceManager.accessToken)
        setting.identityToken = IdentityToken(sharedPreferenceManager.identityToken)
        setting.refreshToken = sharedPreferenceManager.refreshToken
    }

    /** Forgets the tokens, here and in the backend setting (logout). */
    internal fun clearTokens() {
        identityProviderWeb.logout()
        sharedPreferenceManager.accessToken = ""
        sharedPreferenceManager.identityToken = ""
        sharedPreferenceManager.refreshToken = ""
    }

    /**
     * The claims of the identity token now in the setting (its middle, base64url part), or an empty
     * object when it can't be read.
     */
    internal fun identityClaims(): JSONObject = runCatching {
        val payload = setting.identityToken.token.split('.')[1]
        JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
    }.getOrElse { JSONObject() }
}
