// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.setting.AccessToken

/** The value of an `Authorization` header that carries this token. */
fun AccessToken.createAuthorizationBearer(): String = "Bearer $token"
