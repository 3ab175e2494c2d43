/*
 * Models an OkHttp WebSocket's lifecycle as a sealed set of events that each carry the socket they
 * came from, so a `when` over open, text message, pong and the two closed outcomes can be
 * exhaustive without an else branch.
 */
package com.privovio.additionalinformation.model.remote

import okhttp3.Response
import okhttp3.WebSocket

sealed class WebSocketEvent(
    open val webSocket: WebSocket
) {

    data class Open(
        override val webSocket: WebSocket
    ) : WebSocketEvent(webSocket = webSocket)

    data class Message(
        override val webSocket: WebSocket,
        val data:String
    ) : WebSocketEvent(webSocket = webSocket)

    /**
     * Groups failure and orderly close so a consumer can treat any termination in one branch and
     * then split on the subtype.
     */
    sealed class Closed(
        webSocket: WebSocket
    ) : WebSocketEvent(webSocket){
        data class Failure(
            override val webSocket: WebSocket,
            val throwable: Throwable,
            val response: Response?,
            val failedCount:Int
        ) : Closed(webSocket = webSocket)

        data class Complete(
            override val webSocket: WebSocket,
            val code:Int,
            val reason:String
        ) : Closed(webSocket = webSocket)
    }

    data class Pong(
        override val webSocket: WebSocket
    ) : WebSocketEvent(webSocket = webSocket)
}
