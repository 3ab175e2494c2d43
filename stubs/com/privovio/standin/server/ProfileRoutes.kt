/*
 * Part of the stand-in backend server (see StandInServer.kt): the profile service's routes (the
 * backend2 stand-in's ProfileService). Sign-up by cellphone or e-mail (a verify code, traded for a
 * registration code, then the password; made with a guest's token it binds that guest instead of
 * adding a member), password reset by verify code, the member's account, and members' fields.
 */
package com.privovio.standin.server

fun StandInServer.profileRoutes() {
    route("POST", "/api/profile/signup") { req ->
        val target = req.target()
        if (state.isRegistered(target)) throw HttpError(409, "此帳號已註冊")
        state.sendCode(target, PURPOSE_SIGN_UP)
        Reply.empty()
    }
    route("POST", "/api/profile/signup/registrationcode") { req ->
        val target = req.target()
        if (!state.useCode(target, PURPOSE_SIGN_UP, req.field("verifyCode").orEmpty())) throw HttpError(400, "驗證碼錯誤")
        req.reply(mapOf("registrationCode" to state.sendCode(target, PURPOSE_REGISTRATION).code))
    }
    route("POST", "/api/profile/signup/complete") { req ->
        val target = req.target()
        val password = req.field("password").orEmpty()
        if (!state.useCode(target, PURPOSE_REGISTRATION, req.field("registrationCode").orEmpty())) throw HttpError(400, "註冊碼錯誤")
        if (state.isRegistered(target)) throw HttpError(409, "此帳號已註冊")
        val cellphone = req.field("cellphone")
        val email = req.field("email")
        val guest = req.member?.takeIf { it.guest }
        if (guest != null) {
            // Binding: the guest becomes a member with this account, keeping what it did.
            state.members[guest.id] = guest.copy(
                guest = false,
                cellphone = cellphone ?: guest.cellphone,
                email = email ?: guest.email,
                password = password,
                phoneBound = guest.phoneBound || cellphone != null
            )
        } else {
            state.addMember(cellphone = cellphone, email = email, password = password)
        }
        Reply.empty()
    }
    route("POST", "/api/profile/verification/send") { req ->
        val target = req.target()
        if (!state.isRegistered(target)) throw HttpError(404, "帳號不存在")
        state.sendCode(target, PURPOSE_RESET)
        Reply.empty()
    }
    route("POST", "/api/profile/verification/check") { req ->
        val target = req.target()
        val sent = state.verifyCodes.lastOrNull { it.target == target && it.purpose == PURPOSE_RESET }
        val code = req.field("verificationCode").orEmpty()
        if (sent == null || sent.used || sent.code != code || state.clock() - sent.sentAt > State.CODE_LIFETIME) {
            throw HttpError(400, "驗證碼錯誤")
        }
        Reply.empty()
    }
    route("POST", "/api/profile/password/reset") { req ->
        val target = req.target()
        if (!state.useCode(target, PURPOSE_RESET, req.field("verificationCode").orEmpty())) throw HttpError(400, "驗證碼錯誤")
        val member = state.memberByCellphone(target) ?: state.memberByEmail(target) ?: throw HttpError(404, "帳號不存在")
        member.password = req.field("password").orEmpty()
        Reply.empty()
    }
    route("GET", "/api/profile/account") { req ->
        val member = req.requireMember()
        req.reply(
            mapOf(
                "cellphone" to member.cellphone,
                "contactEmail" to member.email,
                "email" to member.email,
                "facebook" to null,
                "signUpDate" to java.time.Instant.ofEpochMilli(member.createdAt).toString()
            )
        )
    }
    route("GET", "/api/profile/members") { req ->
        val fields = req.query("fields").orEmpty().split(',').filter { it.isNotBlank() }
        val ids = req.query("memberIds").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
        req.reply(ids.mapNotNull { state.members[it] }.map { member ->
            fields.associateWith { field ->
                when (field) {
                    "id" -> member.id
                    "nickname" -> member.nickname
                    "image" -> member.avatarUrl
                    else -> null
                }
            }
        })
    }
}

private const val PURPOSE_SIGN_UP = "signup"
private const val PURPOSE_REGISTRATION = "registration"
private const val PURPOSE_RESET = "reset"

/** The cellphone or e-mail a profile request is about. */
private fun Req.target(): String =
    field("cellphone")?.takeIf { it.isNotBlank() } ?: field("email")?.takeIf { it.isNotBlank() }
    ?: throw HttpError(400, "no cellphone or e-mail")

private fun State.isRegistered(target: String): Boolean =
    (memberByCellphone(target) ?: memberByEmail(target)) != null
