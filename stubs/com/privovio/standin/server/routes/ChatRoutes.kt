/*
 * Part of the stand-in backend server (see StandInServer.kt): the chat service's routes, as backend2's
 * ChatRoomService calls them (`/api/chat/...`), over the chat rooms and messages in State that the chat
 * WebSocket (ChatSocket) also keeps: history pages, delete (sent to the room as "@Delete"), image upload,
 * the member's roles in a room, online count, users and their profiles, reports. Also the sticker store
 * the chat part reads: a config file (StickerConfig.json's shape) and the sticker pictures it names, small
 * solid-colour PNGs made on request.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.ChatMessage
import com.privovio.standin.server.ChatSocket
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Member
import com.privovio.standin.server.Reply
import com.privovio.standin.server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** A sticker set of the store: its pictures are `<folderId>/<stickerId>.png`. */
class StickerSet(val folderId: Int, val name: String, val description: String, val stickerIds: List<Int>)

/** The sets the sticker store offers. */
val STICKER_SETS = listOf(
    StickerSet(1, "Bull and Bear", "Market moods", listOf(101, 102, 103, 104)),
    StickerSet(2, "Office", "Greetings for the trading day", listOf(201, 202, 203)),
    StickerSet(3, "Numbers", "Up, down and flat", listOf(301, 302, 303, 304, 305, 306))
)

private const val STICKER_CONFIG_CREATE_TIME = 20240101L

fun StandInServer.chatRoutes() {
    route("GET", "/api/chat/rooms/{roomId}/messages") { req ->
        req.requireMember()
        val roomId = req.path("roomId").toLongOrNull() ?: throw HttpError(400, "bad room id")
        val maxSize = (req.queryInt("maxSize") ?: 20).coerceIn(1, 200)
        val token = req.query("token")?.toLongOrNull()
        state.chatRoom(roomId)
        val page = when (req.query("from")) {
            "oldest" -> state.chatHistory(roomId, maxSize, after = token ?: Long.MIN_VALUE)
            else -> state.chatHistory(roomId, maxSize, before = token)
        }
        // The next page goes on past the last message given: older for "latest", newer for "oldest".
        val next = when {
            page.size < maxSize -> null
            req.query("from") == "oldest" -> page.last().timestamp.toString()
            else -> page.first().timestamp.toString()
        }
        req.reply(mapOf("messages" to page.map { chatMessageJson(it) }, "nextToken" to next))
    }
    route("DELETE", "/api/chat/rooms/{roomId}/messages/{messageId}") { req ->
        val member = req.requireMember()
        val roomId = req.path("roomId").toLongOrNull() ?: throw HttpError(400, "bad room id")
        val messageId = req.path("messageId").toLongOrNull() ?: throw HttpError(400, "bad message id")
        if (!chat.delete(roomId, messageId, member.id)) throw HttpError(403, "can't delete message $messageId")
        Reply.empty()
    }
    route("POST", "/api/chat/rooms/{roomId}/images") { req ->
        req.requireMember()
        state.chatRoom(req.path("roomId").toLongOrNull() ?: throw HttpError(400, "bad room id"))
        val url = req.keepUploads().firstOrNull() ?: throw HttpError(400, "no image")
        req.reply(mapOf("url" to url))
    }
    route("GET", "/api/chat/rooms/{roomId}/roles") { req ->
        val member = req.requireMember()
        val room = state.chatRoom(req.path("roomId").toLongOrNull() ?: throw HttpError(400, "bad room id"))
        req.reply(mapOf("roles" to chatRoles(member, room.roles[member.id]), "hasRequestJoin" to false))
    }
    route("GET", "/api/chat/rooms/{roomId}/online") { req ->
        req.requireMember()
        val roomId = req.path("roomId").toLongOrNull() ?: throw HttpError(400, "bad room id")
        req.reply(mapOf("count" to chat.onlineCount(roomId)))
    }
    route("GET", "/api/chat/rooms/{roomId}/users") { req ->
        req.requireMember()
        val room = state.chatRoom(req.path("roomId").toLongOrNull() ?: throw HttpError(400, "bad room id"))
        val senders = state.chatMessages.values.filter { it.roomId == room.id && !it.type.startsWith("@") }.map { it.senderId }
        req.reply((senders + room.roles.keys).distinct())
    }
    route("GET", "/api/chat/users") { req ->
        req.requireMember()
        val ids = req.query("ids").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
        req.reply(ids.mapNotNull { state.members[it] }.map { profileJson(it) })
    }
    route("GET", "/api/chat/users/me") { req ->
        req.reply(profileJson(req.requireMember()))
    }
    route("POST", "/api/chat/rooms/{roomId}/reports") { req ->
        val member = req.requireMember()
        val roomId = req.path("roomId").toLongOrNull() ?: throw HttpError(400, "bad room id")
        val messageId = req.field("messageId")?.toLongOrNull() ?: throw HttpError(400, "no message id")
        val message = state.chatMessages[messageId]?.takeIf { it.roomId == roomId && !it.deleted }
            ?: throw HttpError(404, "no message $messageId in room $roomId")
        state.addReport(member.id, "chatMessage", message.id, req.field("description").orEmpty())
        req.reply(mapOf("isSuccess" to true))
    }

    // The sticker store
    route("GET", "/api/chat/stickers/config") { req ->
        req.reply(
            mapOf(
                "createTime" to STICKER_CONFIG_CREATE_TIME,
                "folderColorIconFormat" to "{folderId}/icon{folderColorIconSuffix}.png",
                "folderColorIconSuffix" to "_color",
                "folderIconFormat" to "{folderId}/icon.png",
                "stickerFolderCollection" to STICKER_SETS.map {
                    mapOf("description" to it.description, "folderId" to it.folderId, "name" to it.name, "stickerIds" to it.stickerIds)
                },
                "stickerHostScheme" to url("api/chat/stickers/"),
                "stickerPathFormat" to "{folderId}/{stickerId}.png"
            )
        )
    }
    route("GET", "/api/chat/stickers/{folderId}/{file}") { req ->
        val set = STICKER_SETS.firstOrNull { it.folderId.toString() == req.path("folderId") }
            ?: throw HttpError(404, "no sticker set ${req.path("folderId")}")
        val name = req.path("file").removeSuffix(".png")
        val colour = when {
            name == "icon" -> 0x9E9E9E
            name == "icon_color" -> 0xFFB300
            name.toIntOrNull() in set.stickerIds -> 0x1E88E5 xor (name.toInt() * 0x2F3B % 0xFFFFFF)
            else -> throw HttpError(404, "no sticker $name in set ${set.folderId}")
        }
        Reply(200, solidPng(STICKER_PNG_SIZE, colour), "image/png")
    }
}

private const val STICKER_PNG_SIZE = 32

/** What the chat service's "message" is: the room is `chatroomId`. */
private fun chatMessageJson(message: ChatMessage): Map<String, Any?> = linkedMapOf(
    "id" to message.id,
    "chatroomId" to message.roomId,
    "senderId" to message.senderId,
    "type" to message.type,
    "content" to message.content,
    "timestamp" to message.timestamp
)

private fun profileJson(member: Member): Map<String, Any?> = mapOf(
    "id" to member.id,
    "properties" to mapOf(
        "userName" to member.nickname,
        "userImageUrl" to member.avatarUrl,
        "nameIdentifiers" to emptyList<Any>()
    )
)

/** A member's roles in a room: guests visit; a room's manager supervises; a banned member is limited. */
private fun chatRoles(member: Member, roomRole: String?): List<String> = when (roomRole) {
    ChatSocket.MANAGER -> listOf("USER", "SUPERVISOR")
    ChatSocket.BANNED -> listOf("LIMIT")
    null -> listOf(if (member.guest) "VISIT" else "USER")
    else -> listOf(roomRole.uppercase())
}

/** A [size]×[size] PNG of one RGB colour. */
internal fun solidPng(size: Int, rgb: Int): ByteArray {
    val raw = ByteArrayOutputStream()
    repeat(size) {
        raw.write(0)
        repeat(size) { raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF) }
    }
    val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(raw.toByteArray()) } }
    val png = ByteArrayOutputStream()
    val data = DataOutputStream(png)
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, body: ByteArray) {
        data.writeInt(body.size)
        val typed = type.toByteArray(Charsets.US_ASCII) + body
        data.write(typed)
        data.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    val header = ByteArrayOutputStream()
    DataOutputStream(header).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
    chunk("IHDR", header.toByteArray())
    chunk("IDAT", pixels.toByteArray())
    chunk("IEND", ByteArray(0))
    return png.toByteArray()
}
