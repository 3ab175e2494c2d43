/*
 * Part of the stand-in backend server (see StandInServer.kt): the identity provider's routes (the
 * backend2 stand-in's IdentityProviderService). Sign-in by account (cellphone, e-mail or a guest's
 * account) and password, a new guest, refresh, and whether a sign-in is still the member's latest:
 * each sign-in gives the member new tokens, so a sign-in elsewhere ends the old one.
 */
package com.privovio.standin.server

import java.util.Base64

fun StandInServer.identityProviderRoutes() {
    route("POST", "/api/identityprovider/login") { req ->
        val account = req.field("account").orEmpty()
        val password = req.field("password").orEmpty()
        val member = state.signIn(account, password)
            ?: state.members.values.firstOrNull { it.guest && it.guid == account && it.password == password }
            ?: throw HttpError(401, "帳號或密碼錯誤")
        req.reply(tokens(state.renewTokens(member)))
    }
    route("POST", "/api/identityprovider/login/guest") { req ->
        req.reply(newGuest())
    }
    route("POST", "/api/identityprovider/login/thirdparty") { req ->
        val token = req.field("token")
        if (token.isNullOrBlank()) throw HttpError(400, "no token")
        when (req.field("provider")) {
            // An anonymous Firebase user: its token only shows that the app asked, so it makes a guest.
            "firebase" -> req.reply(newGuest())
            // There is no Facebook here to check a Facebook token with.
            else -> throw HttpError(401, "token not accepted")
        }
    }
    route("POST", "/api/identityprovider/refresh") { req ->
        val refreshToken = req.field("refreshToken")
        val member = state.members.values.firstOrNull { !refreshToken.isNullOrEmpty() && it.refreshToken == refreshToken }
            ?: throw HttpError(401, "login ended")
        req.reply(tokens(state.renewTokens(member)))
    }
    route("GET", "/api/identityprovider/latest") { req ->
        req.reply(mapOf("isLatest" to (req.member != null)))
    }
}

/** A new guest member, with an account (its guid) and password to sign in with again. */
private fun StandInServer.newGuest(): Map<String, String?> {
    val password = state.newToken()
    val guest = state.addMember(password = password, guest = true)
    return tokens(guest) + mapOf("account" to guest.guid, "password" to password)
}

/**
 * The member's tokens: the access token is what requests carry; the identity token's payload names
 * the member and says what it has bought (claims memberId, memberGuid, authType, expiredTime).
 */
internal fun StandInServer.tokens(member: Member): Map<String, String?> {
    val bought = state.purchases.filter { it.memberId == member.id && it.expiresAt > System.currentTimeMillis() }
    val claims = mapOf(
        "memberId" to member.id.toString(),
        "memberGuid" to member.guid,
        "authType" to if (bought.isEmpty()) "NONE" else "MOBILE",
        "expiredTime" to (bought.maxOfOrNull { it.expiresAt } ?: 0L)
    )
    val encoder = Base64.getUrlEncoder().withoutPadding()
    val payload = encoder.encodeToString(gson.toJson(claims).toByteArray())
    val header = encoder.encodeToString("""{"alg":"none"}""".toByteArray())
    return mapOf(
        "accessToken" to member.token,
        "identityToken" to "$header.$payload.",
        "refreshToken" to member.refreshToken
    )
}
