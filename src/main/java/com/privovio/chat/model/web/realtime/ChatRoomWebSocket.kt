/*
 * Bridges OkHttp websocket callbacks to a WebSocketListenerAdapter while tracking the connection
 * status inherited from BaseChatRoomWebSocket. connect stores the adapter and opens the socket
 * with this object as its listener. OkHttp callbacks then move status through CONNECTED, CLOSING
 * and CLOSED and forward each event to the adapter. Text frames are parsed with Gson into
 * BaseReceive before forwarding; binary frames are only logged.
 */
package com.privovio.chat.model.web.realtime

import android.util.Log

import com.privovio.chat.model.web.realtime.message.BaseReceive
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket

import okio.ByteString

internal class ChatRoomWebSocket(
    private val okHttpClient: OkHttpClient,
    private val gsonConvert: Gson,
    private val isDebug: Boolean = false
): BaseChatRoomWebSocket() {

    /**
     * Volatile because callers write these fields while OkHttp's callback threads read them.
     */
    @Volatile
    private var listenerAdapter: WebSocketListenerAdapter? = null

    @Volatile
    private var websocket: WebSocket? = null


    /**
     * Returns false with no side effects while connecting or connected; a CLOSING or CLOSED status
     * lets a new connect replace the stored socket and adapter.
     */
    override fun connect(request: Request, adapter: WebSocketListenerAdapter): Boolean {
        return if(status == Status.CONNECTING || status == Status.CONNECTED){
            false
        }else {
            status = Status.CONNECTING
            listenerAdapter = adapter
            websocket = okHttpClient.newWebSocket(request, this)
            true
        }
    }

    override fun sendMessage(message: String) : Boolean {
        if(isDebug) Log.d("WWWWW", "send Message $message")
        // False when no socket was ever created; otherwise the result of OkHttp's send, which is
        // false once the socket is closing or failed.
        return websocket?.send(message) ?: false
    }

    override fun disconnect(reason: String?): Boolean {
        return if(status == Status.CLOSING || status == Status.CLOSED) false else{
            // The adapter is dropped before closing, so the onClosing and onClosed callbacks that
            // follow reach no listener; status is left for those callbacks to update.
            listenerAdapter = null
            websocket?.close(1000, reason) ?: false
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        if(isDebug) Log.d("WWWWW", "response: $response")
        status = Status.CONNECTED
        listenerAdapter?.onOpen()
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        if(isDebug) Log.d("WWWWW", "onMessage byte")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        t.printStackTrace()
        if(isDebug) Log.d("WWWWW", "onFailure $t response: $response")
        // A failure goes straight to CLOSED without passing through CLOSING, so connect is
        // accepted again right away.
        status = Status.CLOSED
        listenerAdapter?.onFailure(webSocket, t, response)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        if(isDebug) Log.d("WWWWW", "onClose")
        status = Status.CLOSING
        // The peer started the close; answering with the same code (normal closure when the peer
        // sent none) finishes the handshake so onClosed follows.
        webSocket.close(if (code == 1005) 1000 else code, reason)
        listenerAdapter?.onClosing(webSocket, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        if(isDebug) Log.d("WWWWW", "Closed $code, reason: $reason")

        status = Status.CLOSED
        listenerAdapter?.onClose(webSocket, code, reason)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        if(isDebug) Log.d("WWWWW", "receive Message $text")
        // Text that is not valid JSON is logged and dropped, so the adapter never sees it.
        val baseReceive = try {
            gsonConvert.fromJson(text, BaseReceive::class.java)
        }catch (e: JsonSyntaxException){
            e.printStackTrace()
            return
        }
        // Gson yields null for empty text, which is skipped here.
        if(baseReceive != null){
            listenerAdapter?.onMessage(baseReceive)
        }
    }
}
