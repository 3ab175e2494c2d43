/*
 * Part of the stand-in backend server (see StandInServer.kt): the trial-quota service that backend2's
 * TrialService calls (`/api/trial/quota/use?key=`). A VIP member may always try; anyone else spends one
 * use of the quota named by the key (State.useTrial) and may try while a use was left to spend.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.HttpError
import com.privovio.standin.server.StandInServer

fun StandInServer.trialRoutes() {
    route("POST", "/api/trial/quota/use") { req ->
        val member = req.requireMember()
        val key = req.query("key")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "missing key")
        req.reply(mapOf("hasTrialAuth" to (state.isVip(member.id) || state.useTrial(member.id, key) >= 0)))
    }
}
