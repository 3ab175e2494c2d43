/*
 * Suspend front end for a BaseChatRoomWebSocket that runs each call on ioDispatcher,
 * Dispatchers.IO by default. connect builds an authorized request for connectUrl, and sendMessage
 * serializes a BaseSend with Gson first. Every method returns the underlying socket's Boolean
 * unchanged.
 */
package com.privovio.chat.model.web.realtime

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chat.model.web.realtime.message.BaseSend
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request

internal class ChatWebSocketImpl(
    private val setting: Setting,
    private val gson: Gson,
    private val connectUrl: String,
    private val socket: BaseChatRoomWebSocket,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): IChatWebSocket{
    override suspend fun connect(adapter: WebSocketListenerAdapter): Boolean = withContext(ioDispatcher){
        // The access token is read from setting on every connect, so a token changed since the
        // last connection is used on the next one.
        val request = Request.Builder().addHeader("Authorization", setting.accessToken.createAuthorizationBearer()).url(connectUrl).build()
        socket.connect(request, adapter)
    }

    override suspend fun sendMessage(baseSend: BaseSend): Boolean = withContext(ioDispatcher){
        // The whole BaseSend object is sent as a single JSON text frame.
        socket.sendMessage(gson.toJson(baseSend))
    }

    override suspend fun disconnect(reason: String): Boolean = withContext(ioDispatcher){
        socket.disconnect(reason)
    }
}
