/*
 * Part of the stand-in backend server (see StandInServer.kt): binding a cellphone to the signed-in
 * member, matching backend2's CellphoneService paths. The code is "sent by SMS" by keeping it in
 * State (a test reads it with State.lastCode); a wrong or used code answers error code 2, a number
 * another member has bound answers 3 (the codes community_white_list's VerifyError knows).
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Reply
import com.privovio.standin.server.StandInServer

private const val BIND_PURPOSE = "bind"
private const val CODE_DURATION_SECONDS = 300
private const val RESEND_INTERVAL_SECONDS = 60

fun StandInServer.cellphoneRoutes() {
    route("POST", "/api/cellphone/bind") { req ->
        val member = req.requireMember()
        val cellphone = req.field("cellphone") ?: throw HttpError(400, "no cellphone")
        if (state.memberByCellphone(cellphone)?.let { it.id != member.id } == true) {
            return@route Reply.json(this, mapOf("code" to 3, "message" to "cellphone already bound"), 400)
        }
        state.sendCode(cellphone, BIND_PURPOSE)
        req.reply(mapOf("verifyCodeDuration" to CODE_DURATION_SECONDS, "verifyCodeResendInterval" to RESEND_INTERVAL_SECONDS))
    }
    route("POST", "/api/cellphone/bind/verify") { req ->
        val member = req.requireMember()
        val cellphone = req.field("cellphone") ?: throw HttpError(400, "no cellphone")
        if (!state.useCode(cellphone, BIND_PURPOSE, req.field("verifyCode").orEmpty())) {
            return@route Reply.json(this, mapOf("code" to 2, "message" to "wrong verify code"), 400)
        }
        member.cellphone = cellphone
        member.phoneBound = true
        req.reply(mapOf("isSuccess" to true))
    }
}
