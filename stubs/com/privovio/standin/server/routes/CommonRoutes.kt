/*
 * Part of the stand-in backend server (see StandInServer.kt): the common service's routes, matching
 * backend2's CommonService paths. The access token for the maker's web pages is the signed-in
 * member's token.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.StandInServer

fun StandInServer.commonRoutes() {
    route("GET", "/api/common/member/accesstoken") { req ->
        req.reply(mapOf("accessToken" to req.requireMember().token))
    }
}
