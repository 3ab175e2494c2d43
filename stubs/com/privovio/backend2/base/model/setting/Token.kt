// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.model.setting

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64

/**
 * A JSON web token as the identity provider issues it. The claims are read from its payload
 * (the middle, base64url part); a token that is empty or can't be read has no claims.
 */
abstract class JsonWebToken(val token: String) {

    protected val claims: JsonObject by lazy {
        runCatching {
            val payload = token.split('.')[1]
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(payload), Charsets.UTF_8)).asJsonObject
        }.getOrElse { JsonObject() }
    }

    protected fun claim(name: String): String =
        claims.get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    fun isEmpty(): Boolean = token.isEmpty()

    override fun toString(): String = token
}

/** Sent as the bearer of every request; its payload names the member (`memberId`). */
class AccessToken(token: String) : JsonWebToken(token) {
    val memberId: String
        get() = claim("memberId")
}

/** Says who the member is (`memberId`, `memberGuid`). */
class IdentityToken(token: String) : JsonWebToken(token) {
    val memberId: String
        get() = claim("memberId")
    val memberGuid: String
        get() = claim("memberGuid")
}
