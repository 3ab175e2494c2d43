/*
 * Part of the stand-in backend server (see StandInServer.kt): the chat room WebSocket the chat part
 * speaks (com.privovio.chat: ChatRoomWebSocket, BaseSend, BaseReceive, HandleMessage). Plain JSON text
 * frames over `ws://127.0.0.1:<port>/chat/websocket?chatrooms=<id>,<id>` with
 * `Authorization: Bearer <token>`:
 *  - the client sends {"chatroomId", "content": {…}, "type": "Text"|"Image"|"Sticker", "state": <local send id>};
 *  - every socket in that room gets {"id", "chatroomId", "senderId", "type", "content": {string: string},
 *    "timestamp"}; the sender's copy also carries "state", so it can drop its pending send;
 *  - a send that can't be taken is answered to the sender alone with type "@Exception",
 *    content {"messageId": "0"} and its "state";
 *  - a deleted message goes out as type "@Delete", content {"messageId": "<id>"}, and is kept in the
 *    history as such; a room reload as type "@Reload", content {"reason", "originalReason"}.
 * The online count of a room is the number of members with a socket open in it.
 */
package com.privovio.standin.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.CopyOnWriteArrayList

class ChatSocket(private val server: StandInServer) {

    private class Connection(val socket: WebSocket, val memberId: Long, val rooms: Set<Long>)

    private val connections = CopyOnWriteArrayList<Connection>()

    /** Message types a member may send. */
    val sendableTypes = setOf("Text", "Image", "Sticker")

    fun listener(req: Req): WebSocketListener {
        val member = synchronized(server.lock) { req.member }
        val rooms = req.query("chatrooms")?.split(',')?.mapNotNull { it.trim().toLongOrNull() }?.toSet().orEmpty()
        return object : WebSocketListener() {
            private var connection: Connection? = null

            override fun onOpen(webSocket: WebSocket, response: Response) {
                if (member == null) {
                    webSocket.close(1008, "not signed in")
                    return
                }
                synchronized(server.lock) { rooms.forEach { server.state.chatRoom(it) } }
                connection = Connection(webSocket, member.id, rooms).also { connections.add(it) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val from = connection ?: return
                val frame = try {
                    JsonParser.parseString(text) as? JsonObject
                } catch (e: Exception) {
                    null
                } ?: return
                receive(from, frame)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                connections.remove(connection)
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                connections.remove(connection)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                connections.remove(connection)
            }
        }
    }

    private fun receive(from: Connection, frame: JsonObject) {
        val roomId = frame.get("chatroomId")?.takeIf { it.isJsonPrimitive }?.asLong
        val type = frame.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        val state = frame.get("state")?.takeIf { it.isJsonPrimitive }?.asInt
        val content = frame.get("content")?.let { toStringMap(it) }
        val message = synchronized(server.lock) {
            val blockedInRoom = roomId != null && server.state.chatRooms[roomId]?.roles?.get(from.memberId) == BANNED
            if (roomId == null || roomId !in from.rooms || type !in sendableTypes || content == null || blockedInRoom) null
            else server.state.addChatMessage(roomId, from.memberId, type!!, content)
        }
        if (message == null) {
            send(from.socket, roomId ?: 0L, 0L, from.memberId, "@Exception", mapOf("messageId" to "0"), System.currentTimeMillis(), state)
            return
        }
        for (c in connections) {
            if (message.roomId in c.rooms) {
                send(c.socket, message.roomId, message.id, message.senderId, message.type, message.content, message.timestamp,
                    if (c.socket === from.socket) state else null)
            }
        }
    }

    private fun send(socket: WebSocket, roomId: Long, id: Long, senderId: Long, type: String, content: Map<String, String>, timestamp: Long, state: Int?) {
        val frame = LinkedHashMap<String, Any?>()
        frame["id"] = id
        frame["chatroomId"] = roomId
        frame["senderId"] = senderId
        frame["type"] = type
        frame["content"] = content
        frame["timestamp"] = timestamp
        if (state != null) frame["state"] = state
        socket.send(server.gson.toJson(frame))
    }

    /** Sends a kept message (e.g. a "@Delete" or "@Reload" record) to every socket in its room. */
    fun broadcast(message: ChatMessage) {
        for (c in connections) {
            if (message.roomId in c.rooms) {
                send(c.socket, message.roomId, message.id, message.senderId, message.type, message.content, message.timestamp, null)
            }
        }
    }

    /**
     * Deletes [messageId] of [roomId] on behalf of [memberId] (its sender, or a room manager): marks it
     * deleted, keeps a "@Delete" record in the history and sends it to the room. False when there is no
     * such message or the member may not delete it. Call while holding the server lock.
     */
    fun delete(roomId: Long, messageId: Long, memberId: Long): Boolean {
        val state = server.state
        val message = state.chatMessages[messageId]?.takeIf { it.roomId == roomId && !it.deleted } ?: return false
        val role = state.chatRooms[roomId]?.roles?.get(memberId)
        if (message.senderId != memberId && role != MANAGER) return false
        message.deleted = true
        broadcast(state.addChatMessage(roomId, memberId, "@Delete", mapOf("messageId" to messageId.toString())))
        return true
    }

    /** Tells every socket in [roomId] to reload (reason "Role", "Configuration", "RuleSet" or "RuleBinding"). */
    fun reload(roomId: Long, reason: String, originalReason: String) {
        broadcast(ChatMessage(0, roomId, 0, "@Reload", mapOf("reason" to reason, "originalReason" to originalReason), System.currentTimeMillis()))
    }

    /** Members with a socket open in [roomId]. */
    fun onlineCount(roomId: Long): Int = connections.filter { roomId in it.rooms }.map { it.memberId }.distinct().size

    fun closeAll() {
        connections.forEach { it.socket.close(1001, "server stopped") }
        connections.clear()
    }

    private fun toStringMap(e: JsonElement): Map<String, String>? {
        val obj = e as? JsonObject ?: return null
        return obj.entrySet().associate { (k, v) ->
            k to when {
                v.isJsonNull -> ""
                v.isJsonPrimitive -> v.asString
                else -> v.toString()
            }
        }
    }

    companion object {
        const val MANAGER = "Manager"
        const val BANNED = "Banned"
    }
}
