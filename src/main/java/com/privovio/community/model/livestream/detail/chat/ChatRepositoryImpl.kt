/*
 * Runs a live chat room on top of the chat service. History and the online count use REST calls on
 * chatRoomWeb; messages are sent and received over a single OkHttp WebSocket for the connected
 * room. connect sets the socket and roomId that every send needs, so the send methods fail until
 * it has run. The profiles cache is shared by history loading and socket frames, so both name
 * senders the same way. Each incoming frame is parsed, mapped by toChatMessage and handed to the
 * caller on the main thread.
 */
package com.privovio.community.model.livestream.detail.chat

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.community.di.CommunityHelper
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.community.variable.livestream.LiveChatMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 直播聊天室建在聊天服務上: 歷史與線上人數走 REST, 收送訊息走聊天室的 WebSocket
 * ([CommunityHelper.liveChatSocketUrl]). Senders are named from the member profiles.
 */
class ChatRepositoryImpl(
    private val chatRoomWeb: ChatRoomWeb,
    private val profileRepository: ProfileRepository,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChatRepository {

    /**
     * Created on first use, so no client exists until connect runs.
     */
    private val client by lazy { OkHttpClient() }
    private val gson = Gson()
    /**
     * OkHttp calls the listener on its own thread; this handler moves each onMessage callback to
     * the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null while not connected; send then returns false.
     */
    private var socket: WebSocket? = null
    /**
     * Set by connect and used for outgoing frames and image uploads.
     */
    private var roomId: Long = 0L
    /**
     * Incremented before each frame, so the first frame carries 1, the next 2, and so on.
     */
    private var sendState = 0

    /** Profiles already looked up: member id to name and image. */
    private val profiles: MutableMap<Long, Pair<String, String?>> = ConcurrentHashMap()

    /**
     * Falls back to 0 when the token's member id is not a number.
     */
    private val memberId: Long
        get() = setting.accessToken.memberId.toLongOrNull() ?: 0L

    override suspend fun getHistory(roomId: Long): Result<List<LiveChatMessage>> = withContext(ioDispatcher) {
        // Asks for the latest HISTORY_COUNT (50) messages. An exception thrown inside mapCatching
        // becomes a failed Result.
        chatRoomWeb.getHistoryMessage(HistoryApiParam.FromLatest("", roomId, HISTORY_COUNT)).mapCatching { body ->
            val messages = body.messages.orEmpty().filterNotNull()
            // Profiles are looked up before mapping so toChatMessage can find names. If the lookup
            // fails, those senders are shown by their id.
            lookUpProfiles(messages.mapNotNull { it.senderId })
            // Oldest first; a message with no timestamp counts as 0 and sorts to the top.
            messages.mapNotNull { toChatMessage(it) }.sortedBy { it.timestamp }
        }
    }

    override suspend fun getOnlineCount(roomId: Long): Result<Long> = chatRoomWeb.getOnlineUserCount(roomId)

    override fun connect(roomId: Long, onMessage: (LiveChatMessage) -> Unit) {
        // Closes any earlier socket first, so at most one room is connected at a time.
        disconnect()
        // With no socket URL configured it returns after that disconnect, so socket stays null,
        // roomId keeps its old value and every send returns false.
        val url = CommunityHelper.liveChatSocketUrl ?: return
        this.roomId = roomId
        val request = Request.Builder()
            .url("$url?chatrooms=$roomId")
            .header("Authorization", setting.accessToken.createAuthorizationBearer())
            .build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Frames that do not parse are dropped without notice.
                val message = runCatching { gson.fromJson(text, Message::class.java) }.getOrNull() ?: return
                val senderId = message.senderId ?: return
                // Because runBlocking holds OkHttp's reader thread, later frames wait until the
                // lookup ends, so messages still arrive in order.
                if (senderId !in profiles) {
                    // Looked up on the socket's thread, before the message is shown.
                    kotlinx.coroutines.runBlocking { lookUpProfiles(listOf(senderId)) }
                }
                // Kinds other than text, image and sticker, and frames without an id, stop here.
                val chatMessage = toChatMessage(message) ?: return
                mainHandler.post { onMessage(chatMessage) }
            }
        })
    }

    override fun disconnect() {
        // 1000 is the WebSocket normal-closure code. The field is cleared so later sends return
        // false.
        socket?.close(NORMAL_CLOSURE, null)
        socket = null
    }

    /**
     * False when there is no socket, or when OkHttp's send refuses the frame because the socket is
     * closing or its queue is full.
     */
    override fun sendText(text: String): Boolean = send("Text", mapOf(KEY_TEXT to text))

    override fun sendSticker(url: String): Boolean = send("Sticker", mapOf(KEY_URL to url))

    /**
     * Both files are uploaded before anything is sent. If the image upload fails, getOrThrow stops
     * the run, the thumbnail is not uploaded and the Result is a failure.
     */
    override suspend fun sendImage(image: File, thumbnail: File): Result<Unit> = withContext(ioDispatcher) {
        runCatching {
            val url = chatRoomWeb.uploadImage(roomId, image).getOrThrow()
            val thumbnailUrl = chatRoomWeb.uploadImage(roomId, thumbnail).getOrThrow()
            // The uploads have already happened when a missing socket is found here.
            if (!send("Image", mapOf(KEY_URL to url, KEY_THUMBNAIL_URL to thumbnailUrl))) {
                throw IllegalStateException("Chat room not connected")
            }
        }
    }

    private fun send(type: String, content: Map<String, String>): Boolean {
        val webSocket = socket ?: return false
        // Example frame: {"chatroomId":42,"type":"Text","state":3,"content":{"text":"hi"}}.
        val frame = JsonObject().apply {
            addProperty("chatroomId", roomId)
            addProperty("type", type)
            addProperty("state", ++sendState)
            add("content", gson.toJsonTree(content))
        }
        return webSocket.send(frame.toString())
    }

    private suspend fun lookUpProfiles(memberIds: List<Long>) {
        // Each unknown member is asked for once; an empty list makes no request.
        val unknown = memberIds.distinct().filter { it !in profiles }
        if (unknown.isEmpty()) return
        // A failed lookup is ignored. Those ids stay unknown, so the next message from them tries
        // again.
        profileRepository.getMemberInfo(unknown).getOrNull()?.forEach {
            // An empty avatar string is stored as null.
            profiles[it.memberId] = it.nickname to it.avatarImage.ifEmpty { null }
        }
    }

    /** Only texts, images and stickers are shown; other kinds (deletes, reloads, errors) are not. */
    private fun toChatMessage(message: Message): LiveChatMessage? {
        // Returning null here drops the message in both getHistory and the socket listener.
        val type = when (message.type) {
            "Text" -> LiveChatMessage.Type.Text
            "Image" -> LiveChatMessage.Type.Image
            "Sticker" -> LiveChatMessage.Type.Sticker
            else -> return null
        }
        val senderId = message.senderId ?: return null
        val content = message.content.orEmpty()
        val profile = profiles[senderId]
        // A null id makes the whole function return null.
        return LiveChatMessage(
            id = message.id ?: return null,
            senderId = senderId,
            senderName = profile?.first ?: senderId.toString(),
            senderImage = profile?.second,
            type = type,
            text = content[KEY_TEXT],
            url = content[KEY_THUMBNAIL_URL] ?: content[KEY_URL],
            timestamp = message.timestamp ?: 0L,
            isMe = senderId == memberId
        )
    }

    /**
     * HISTORY_COUNT is the page size for getHistory; the KEY_ values are the content field names
     * used both when sending and when reading messages.
     */
    companion object {
        private const val HISTORY_COUNT = 50
        private const val NORMAL_CLOSURE = 1000
        private const val KEY_TEXT = "text"
        private const val KEY_URL = "url"
        private const val KEY_THUMBNAIL_URL = "thumbnailUrl"
    }
}
