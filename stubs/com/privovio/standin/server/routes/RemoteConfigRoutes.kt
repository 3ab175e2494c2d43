/*
 * Part of the stand-in backend server (see StandInServer.kt): the remote-config service that the Firebase
 * Remote Config stand-in fetches from (`/remoteconfig/fetch`): the values its operator published
 * (State.remoteConfig: none unless set, as the start's `-Dremoteconfig` does), as `{"entries": {key: value}}`.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.StandInServer

fun StandInServer.remoteConfigRoutes() {
    route("GET", "/remoteconfig/fetch") { req -> req.reply(mapOf("entries" to state.remoteConfig)) }
}
