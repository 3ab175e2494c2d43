/*
 * Implements the chat room over a websocket, the backend service, a local database of received and
 * pending messages, and shared preferences holding the last read position. Socket opens, failures
 * and closes become WebSocketState changes for the listener, and each received message goes to
 * handleMessage. History pages come from the local database, are topped up from the backend when
 * short, and are merged by id into messageMap. getShowMessages builds the display list from the
 * whole map. senderId stays UserProfile.DEFAULT_ID until getChatRoomInfo runs, and both read
 * positions and own-message checks depend on it.
 */
package com.privovio.chat.model

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.gson.Gson
import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.R
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.base.model.variable.UserProfile
import com.privovio.chat.base.model.variable.UserProperties
import com.privovio.chat.extension.isSameDay
import com.privovio.chat.extension.isToday
import com.privovio.chat.extension.isYesterday
import com.privovio.chat.model.localdb.ChatRoomDatabase
import com.privovio.chat.model.localdb.hassend.ChatDao
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.localdb.unsend.SendDao
import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomInfo
import com.privovio.chat.model.variable.ChatUser
import com.privovio.chat.model.variable.UploadImageResult
import com.privovio.chat.model.variable.UserUpdateInfo
import com.privovio.chat.model.variable.WebSocketState
import com.privovio.chat.model.web.realtime.IChatWebSocket
import com.privovio.chat.model.web.realtime.WebSocketListenerAdapter
import com.privovio.chat.model.web.realtime.message.BaseReceive
import com.privovio.chat.model.web.realtime.message.BaseSend
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import com.privovio.chat.model.getHistoryMessage as loadHistoryMessage

/**
 * 聊天室功能的實作：websocket 收送訊息，歷史訊息先讀本地資料庫再向後台分頁拉取，
 * 已讀狀態記在 [sharedPreferences]，顯示中的訊息以 id 暫存在 [messageMap]。
 */
class ChatRoomModel internal constructor(
    internal val roomId: Long,
    private val gson: Gson,
    internal val client: OkHttpClient,
    private val chatRoomImpl: ChatRoomWeb,
    private val chatWebSocketImpl: IChatWebSocket,
    internal val showMessageParser: ShowMessageParser,
    internal val chatDao: ChatDao,
    internal val sendDao: SendDao,
    private val updateUserInfo: UserUpdateInfo,
    private val context: Context,
    internal val sharedPreferences: ChatSharedPreferences,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IChatRoomModel {

    /**
     * 建立 [ChatRoomModel] 需要的資料
     */
    internal data class Param(
        val gson: Gson,
        val roomId: Long,
        val chatRoomService: ChatRoomWeb,
        val chatWebSocket: IChatWebSocket,
        val client: OkHttpClient,
        val updateUserInfo: UserUpdateInfo,
        val chatSharedPreferences: ChatSharedPreferences,
        val database: ChatRoomDatabase
    )

    /**
     * 目前顯示的訊息，key 為訊息 id
     */
    internal val messageMap = ConcurrentHashMap<Long, ChatMessage.ShowMessage>()

    /**
     * Set by connectWebSocket and cleared by cancelRemote. The socket callbacks read it with a
     * safe call, so events arriving after a cancel reach nobody.
     */
    @Volatile
    internal var chatRoomModelListener: ChatRoomModelListener? = null

    /**
     * 目前使用者的會員 id，取得聊天室資訊後才有值
     */
    @Volatile
    internal var senderId: Long = UserProfile.DEFAULT_ID

    /**
     * Only setIsNeedToShowUnRead writes this. While it is false, getShowMessages adds no unread
     * divider.
     */
    @Volatile
    private var isNeedToShowUnRead = true

    /**
     * 已取過資料的發言者，key 為會員 id
     */
    private val users = ConcurrentHashMap<Long, ChatUser>()

    /**
     * 送出訊息的編號，websocket 回傳訊息時帶回，用來移除本地待送訊息
     */
    private val sendState = AtomicInteger((System.currentTimeMillis() / 1000L % Int.MAX_VALUE).toInt())

    /**
     * SimpleDateFormat keeps mutable state, so dayText uses it only inside a block synchronized on
     * this instance.
     */
    private val dayFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)

    /**
     * Given to the socket on each connect. onFailure passes its throwable on inside Close.Failure.
     */
    private val webSocketAdapter = object : WebSocketListenerAdapter() {
        override fun onOpen() {
            chatRoomModelListener?.onStateChange(WebSocketState.Open)
        }

        override fun onMessage(baseReceive: BaseReceive) {
            // OkHttp 在同一條執行緒依序送來訊息，處理完一則才收下一則，訊息順序不會亂
            runBlocking { handleMessage(baseReceive) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            chatRoomModelListener?.onStateChange(WebSocketState.Close.Failure(t))
        }

        override fun onClose(webSocket: WebSocket, code: Int, reason: String) {
            chatRoomModelListener?.onStateChange(WebSocketState.Close.Complete)
        }
    }

    /**
     * The listener is stored before connecting, so an onOpen that fires while connect is still
     * running already reaches it.
     */
    override suspend fun connectWebSocket(listener: ChatRoomModelListener): Boolean {
        chatRoomModelListener = listener
        return chatWebSocketImpl.connect(webSocketAdapter)
    }

    override suspend fun disconnectWebSocket(disconnectReason: String?): Boolean =
        chatWebSocketImpl.disconnect(disconnectReason.orEmpty())

    override suspend fun setIsNeedToShowUnRead(isNeed: Boolean) {
        isNeedToShowUnRead = isNeed
    }

    override suspend fun recordLastReadInfo(lastStopMessageId: Long, timeStamp: Long) {
        saveLastReadInfo(lastStopMessageId, timeStamp)
    }

    /**
     * The listener is cleared before the disconnect, so state changes arriving after this call are
     * not reported.
     */
    override suspend fun cancelRemote() {
        chatRoomModelListener = null
        chatWebSocketImpl.disconnect(CANCEL_REASON)
    }

    override suspend fun deleteSendMessage(chatRoomId: Long, state: Int) {
        withContext(ioDispatcher) {
            sendDao.deleteSend(chatRoomId, state)
        }
    }

    /**
     * The message leaves both the database and messageMap, so the next display list built from the
     * map no longer holds it.
     */
    override suspend fun deleteHistoryMessage(chatRoomId: Long, messageId: Long) {
        withContext(ioDispatcher) {
            chatDao.deleteMessageByMessageId(chatRoomId, messageId)
        }
        messageMap.remove(messageId)
    }

    /**
     * websocket 回傳的送出失敗，聊天室 id 可能缺少
     */
    internal suspend fun deleteHistoryMessage(chatroomId: Long?, messageIds: Long) {
        // A missing chatroomId makes this return without deleting anything, and deleteSendMessage
        // below does the same.
        deleteHistoryMessage(chatRoomId = chatroomId ?: return, messageId = messageIds)
    }

    internal suspend fun deleteSendMessage(chatroomId: Long?, sendIds: Int) {
        deleteSendMessage(chatRoomId = chatroomId ?: return, state = sendIds)
    }

    /**
     * 重送本地還沒收到回應的訊息
     */
    override suspend fun getAllUnSendMessage(memberId: Long, chatRoomId: Long) {
        // Each pending row is resent with its stored state number, so a reply can still be matched
        // to it. Send results are not checked, and the rows stay stored either way.
        val unSend = withContext(ioDispatcher) { sendDao.getAllSend(memberId, chatRoomId) }
        unSend.forEach { send ->
            chatWebSocketImpl.sendMessage(BaseSend(send.chatroomId, send.content, send.type, send.state))
        }
    }

    /**
     * Reads only the local database between startTime and endTime and makes no backend call. The
     * returned list is the whole merged messageMap, not just this range.
     */
    override suspend fun getHistoryMessage(
        param: HistoryApiParam,
        startTime: Long,
        endTime: Long
    ): Result<List<ChatMessage>> = runCatching {
        val localMessages = withContext(ioDispatcher) {
            when (param) {
                is HistoryApiParam.FromLatest ->
                    chatDao.queryHistoryMessageBetweenTimeStampFromLatest(roomId, startTime, endTime, param.fetchCount)
                is HistoryApiParam.FromOldest ->
                    chatDao.queryHistoryMessageBetweenTimeStampFromOldest(roomId, startTime, endTime, param.fetchCount)
            }
        }
        // Rows the parser rejects are dropped in parseToUnRead before the read time is applied.
        parseToUnRead(localMessages)
            .parseToShowMessageRead(readTimeStamp(param))
            .dealWithShowMessages()
    }

    /**
     * 以 [time] 為界取一頁訊息：[isStart] 為 true 取之後的，否則取之前的。
     * 本地資料庫不足一頁時，其餘向後台拉取(token 為邊界的時間)。
     */
    override suspend fun getHistoryMessage(
        param: HistoryApiParam,
        time: Long,
        isStart: Boolean
    ): Result<List<ChatMessage>> = runCatching {
        val fetchCount = param.fetchCount
        val localMessages = withContext(ioDispatcher) {
            // isStart selects messages after time, otherwise messages before it. Whether the param
            // is FromLatest selects which ordering the DAO query uses.
            when {
                isStart && param is HistoryApiParam.FromLatest ->
                    chatDao.queryHistoryMessageAfterTimeStampFromLatest(roomId, time, fetchCount)
                isStart ->
                    chatDao.queryHistoryMessageAfterTimeStampFromOldest(roomId, time, fetchCount)
                param is HistoryApiParam.FromLatest ->
                    chatDao.queryHistoryMessageBeforeTimeStampFromLatest(roomId, time, fetchCount)
                else ->
                    chatDao.queryHistoryMessageBeforeTimeStampFromOldest(roomId, time, fetchCount)
            }
        }
        // 邊界上的訊息已經在畫面上
        val newMessages = parseToUnRead(localMessages).filterNot { messageMap.containsKey(it.id) }
        // Example: fetchCount 20 with 15 new local messages asks the backend for 5 more, while 20
        // or more local messages skip the backend entirely.
        val remoteMessages = if (newMessages.size < fetchCount) {
            val remoteCount = fetchCount - newMessages.size
            if (isStart) {
                // When paging forward, the token is the newest local timestamp, or time itself
                // when nothing new was found locally, so the backend continues past what the
                // database returned.
                val token = (newMessages.maxOfOrNull { it.timestamp } ?: time).toString()
                // A backend failure throws inside runCatching, so the whole call fails even when
                // local messages were found.
                fetchRemoteMessageOldest(remoteCount, token).getOrThrow()
            } else {
                val token = (newMessages.minOfOrNull { it.timestamp } ?: time).toString()
                fetchRemoteMessageLatest(remoteCount, token).getOrThrow()
            }
        } else {
            emptyList()
        }
        (newMessages + remoteMessages)
            .parseToShowMessageRead(readTimeStamp(param))
            .dealWithShowMessages()
    }

    override suspend fun getHistoryMessage(param: HistoryApiParam): Result<List<ChatMessage>> =
        loadHistoryMessage(param)

    /**
     * 上次讀到 [startTime] 之後的訊息：本地有的先用，再向後台拉取這段時間的訊息
     */
    override suspend fun getUnreadMessage(
        memberId: Long,
        startTime: Long,
        endTime: Long
    ): Result<List<ChatMessage>> = runCatching {
        // endTime limits only the local query. The backend is always asked for up to
        // UNREAD_FETCH_COUNT messages from startTime; duplicates end up once because
        // dealWithShowMessages keys messages by id.
        val localMessages = withContext(ioDispatcher) {
            chatDao.queryHistoryMessageBetweenTimeStampFromOldest(roomId, startTime, endTime, UNREAD_FETCH_COUNT)
        }
        val remoteMessages = fetchRemoteMessageOldest(UNREAD_FETCH_COUNT, startTime.toString()).getOrThrow()
        (parseToUnRead(localMessages) + remoteMessages)
            .parseToShowMessageRead(startTime)
            .dealWithShowMessages()
    }

    /**
     * 先存成本地待送訊息，再由 websocket 送出；收到 websocket 回傳同一個 state 的訊息後移除
     */
    override suspend fun sendMessage(content: Content, userId: Long): Boolean {
        // Only text, image and sticker content can be sent; any other kind returns false before
        // anything is stored.
        val type = when (content) {
            is Content.Text -> TYPE_TEXT
            is Content.Image -> TYPE_IMAGE
            is Content.Sticker -> TYPE_STICKER
            else -> return false
        }
        // incrementAndGet gives each send a new state number. The counter starts at the current
        // epoch seconds reduced modulo Int.MAX_VALUE.
        val baseSend = BaseSend(
            chatroomId = roomId,
            content = content,
            type = type,
            state = sendState.incrementAndGet()
        )
        // The pending row is written before the send, so a message whose send returns false stays
        // stored for getAllUnSendMessage.
        withContext(ioDispatcher) {
            sendDao.insertSend(baseSend.parseToLocalSend(gson, userId))
        }
        return chatWebSocketImpl.sendMessage(baseSend)
    }

    /**
     * The local row is deleted only after the backend delete succeeds. A failure leaves the
     * database unchanged and is returned as is.
     */
    override suspend fun deleteMessage(roomId: Long, messageId: Long): Result<Unit> =
        chatRoomImpl.deleteMessage(roomId, messageId).onSuccess {
            withContext(ioDispatcher) {
                chatDao.deleteMessageByMessageId(roomId, messageId)
            }
        }

    /**
     * 把圖片複製到暫存檔後上傳，回傳網址與原圖寬高
     */
    override suspend fun uploadImage(imageUri: Uri): Result<UploadImageResult> = runCatching {
        val resolver = context.contentResolver
        val (file, size) = withContext(ioDispatcher) {
            // The first read decodes bounds only, filling outWidth and outHeight without loading
            // pixels. The stream is opened again for the copy because this read consumes it.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, options) }
            val file = File.createTempFile("chat_upload_", ".jpg", context.cacheDir)
            // If copying fails, including when the stream can't be opened, the temp file is
            // deleted before the error is rethrown.
            try {
                resolver.openInputStream(imageUri)?.use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                } ?: throw IllegalArgumentException("Cannot read $imageUri")
            } catch (e: Throwable) {
                file.delete()
                throw e
            }
            file to (options.outWidth to options.outHeight)
        }
        // The temp file is deleted whether the upload succeeds or throws. The returned URL also
        // fills thumbnailUrl.
        try {
            val url = chatRoomImpl.uploadImage(roomId, file).getOrThrow()
            UploadImageResult(imageUrl = url, thumbnailUrl = url, widthHeightPair = size)
        } finally {
            file.delete()
        }
    }

    override suspend fun getOGData(messageId: Long, urls: List<String>): Result<List<ChatMessage>> =
        // 參數順序不同，呼叫的是 ChatRoomModelGetOgData.kt 的擴充函式
        getOGData(urls, messageId)

    /**
     * 目前會員在聊天室的權限與個人資料
     */
    override suspend fun getChatRoomInfo(): Result<ChatRoomInfo> = runCatching {
        // Both requests must succeed; if either fails, the result fails before senderId or users
        // are touched.
        val profile = chatRoomImpl.getMyProfile().getOrThrow()
        val roles = chatRoomImpl.getRoles(roomId).getOrThrow()
        val userProfile = UserProfile(
            id = profile.id ?: UserProfile.DEFAULT_ID,
            properties = UserProperties.mapFromProperties(profile.properties)
        )
        // Until this runs, read info is looked up under UserProfile.DEFAULT_ID, and the user's own
        // messages are not recognised.
        senderId = userProfile.id
        // A non-empty nickname or image in updateUserInfo takes precedence over the profile's name
        // and image.
        users[userProfile.id] = ChatUser(
            id = userProfile.id,
            name = updateUserInfo.userNickName.ifEmpty { userProfile.properties.userName },
            imageUrl = updateUserInfo.userImageUrl.ifEmpty { userProfile.properties.userImageUrl },
            fetchCount = 1
        )
        // When getUserRole gives null, the role is Role.VISIT. A missing hasRequestJoin counts as
        // false.
        ChatRoomInfo(
            role = ChatRoomInfo.getUserRole(roles.roles.orEmpty()) ?: Role.VISIT,
            userProfile = userProfile,
            updateUserInfo = updateUserInfo,
            hasRequestJoinTargetRoom = roles.hasRequestJoin ?: false
        )
    }

    override suspend fun getOnlineUserCount(chatRoomId: Long): Result<Long> =
        chatRoomImpl.getOnlineUserCount(chatRoomId)

    override suspend fun getAllUser(chatRoomId: Long): Result<List<Long>> =
        chatRoomImpl.getAllUser(chatRoomId)

    override suspend fun reportSomeone(
        chatRoomId: Long,
        userId: Long,
        messageId: Long,
        description: String
    ): Result<Boolean> = chatRoomImpl.report(chatRoomId, userId, messageId, description)

    /**
     * 從未記錄過已讀資訊的會員沒有本地訊息，直接向後台拉取
     */
    internal fun isNonUseUser(param: HistoryApiParam): Boolean =
        sharedPreferences.getLatestReadInfo(senderId).lastStopMessageId == NO_READ_MESSAGE_ID

    /**
     * 上次讀到的時間，之前的訊息為已讀
     */
    internal fun readTimeStamp(param: HistoryApiParam): Long =
        sharedPreferences.getLatestReadInfo(senderId).timeStamp

    internal suspend fun fetchRemoteMessageLatest(
        fetchCount: Int,
        token: String = ""
    ): Result<List<ChatMessage.ShowMessage>> =
        fetchRemoteMessage(HistoryApiParam.FromLatest(token = token, roomId = roomId, maxSize = fetchCount))

    internal suspend fun fetchRemoteMessageOldest(
        fetchCount: Int,
        token: String = ""
    ): Result<List<ChatMessage.ShowMessage>> =
        fetchRemoteMessage(HistoryApiParam.FromOldest(token = token, roomId = roomId, maxSize = fetchCount))

    /**
     * 拉取一頁後台訊息，存進本地資料庫後轉成顯示的訊息
     */
    private suspend fun fetchRemoteMessage(param: HistoryApiParam): Result<List<ChatMessage.ShowMessage>> =
        chatRoomImpl.getHistoryMessage(param).mapCatching { body ->
            val messages = body.messages.orEmpty()
            // The raw page goes to mapAndDealWithLocal before parsing. Null entries and messages
            // the parser rejects are then left out of the result.
            mapAndDealWithLocal(messages)
            messages.mapNotNull { message -> message?.let { showMessageParser.parse(it) } }
        }

    internal fun parseToUnRead(localMessages: List<LocalMessage>): List<ChatMessage.ShowMessage> =
        localMessages.mapNotNull { showMessageParser.parse(it) }

    /**
     * 存入本地訊息，並刪除 "@Delete" 指到的訊息
     */
    internal suspend fun dealWithLocal(vararg localMessages: LocalMessage, deleteMessages: List<LocalMessage>) {
        // Inserts run before deletes, so a delete row also removes a message inserted in the same
        // call.
        chatDao.insertNewMessage(*localMessages)
        // A delete row without a readable messageId is skipped while the rest still run. Each
        // removal also drops that id from messageMap.
        deleteMessages.forEach { deleteMessage ->
            val delete = Content.Delete.parse(contentString = deleteMessage.content) ?: return@forEach
            chatDao.deleteMessageByMessageId(deleteMessage.chatroomId, delete.messageId)
            messageMap.remove(delete.messageId)
        }
    }

    /**
     * 合併進目前的訊息(保留已取得的 OG 資料)，回傳全部要顯示的列表
     */
    internal suspend fun List<ChatMessage.ShowMessage>.dealWithShowMessages(): List<ChatMessage> {
        // A new copy without OG data keeps the OG data already held for its id, so reloading a
        // page does not lose fetched link previews. A copy that has its own OG data replaces the
        // old one.
        forEach { message ->
            val ogData = messageMap[message.id]?.ogData
            messageMap[message.id] = if (message.ogData == null && ogData != null) {
                when (message) {
                    is ChatMessage.ShowMessage.Read -> message.copy(ogData = ogData)
                    is ChatMessage.ShowMessage.UnRead -> message.copy(ogData = ogData)
                }
            } else {
                message
            }
        }
        // The result is sorted by ShowMessage's ordering and covers every message in the map, not
        // only this batch.
        return getShowMessages(messageMap.values.sorted())
    }

    /**
     * 排序好的訊息加上發言者資料、日期分隔線與未讀分隔線
     */
    internal suspend fun getShowMessages(messages: List<ChatMessage.ShowMessage>): List<ChatMessage> {
        fetchUsers(messages)
        val showMessages = ArrayList<ChatMessage>(messages.size + 2)
        var lastDay: Calendar? = null
        var hasUnReadDivider = false
        messages.forEach { message ->
            val day = Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = message.timestamp }
            // The calendar uses the device's default time zone. A divider goes before the first
            // message and wherever the day changes, so messages on one day, the same day and the
            // next day give two dividers.
            if (lastDay?.isSameDay(day) != true) {
                showMessages.add(ChatMessage.MessageDayDivider(dayText(day)))
                lastDay = day
            }
            // At most one unread divider is added: before the first unread message sent by someone
            // other than senderId, and only while isNeedToShowUnRead is true.
            if (isNeedToShowUnRead && !hasUnReadDivider && message is ChatMessage.ShowMessage.UnRead &&
                message.sender.id != senderId) {
                showMessages.add(ChatMessage.UnReadDivider)
                hasUnReadDivider = true
            }
            showMessages.add(withUser(message))
        }
        return showMessages
    }

    /**
     * 向後台取得還沒取過的發言者資料，每位只取一次
     */
    private suspend fun fetchUsers(messages: List<ChatMessage.ShowMessage>) {
        // Only senders with no entry, or whose entry isDefault reports as default, are requested.
        // When none are left, no request is made.
        val ids = messages.map { it.sender.id }.distinct().filter { users[it]?.isDefault() ?: true }
        if (ids.isEmpty()) return
        // A failed request is ignored, and the loop below still runs.
        chatRoomImpl.getUserProfiles(ids).onSuccess { profiles ->
            profiles.parseUserProfiles().forEach { user -> users[user.id] = user }
        }
        // Each requested id gets its fetchCount raised by one whether the request succeeded or
        // not. An id with no entry first gets a bare ChatUser.
        ids.forEach { id ->
            val user = users[id] ?: ChatUser(id)
            users[id] = user.copy(fetchCount = user.fetchCount + 1)
        }
    }

    private fun withUser(message: ChatMessage.ShowMessage): ChatMessage.ShowMessage {
        val user = users[message.sender.id] ?: return message
        return when (message) {
            is ChatMessage.ShowMessage.Read -> message.copy(sender = user)
            is ChatMessage.ShowMessage.UnRead -> message.copy(sender = user)
        }
    }

    private fun dayText(day: Calendar): String = when {
        day.isToday() -> context.getString(R.string.chat_today)
        day.isYesterday() -> context.getString(R.string.chat_yesterday)
        else -> synchronized(dayFormatter) { dayFormatter.format(day.time) }
    }

    companion object {
        private const val TYPE_TEXT = "Text"
        private const val TYPE_IMAGE = "Image"
        private const val TYPE_STICKER = "Sticker"
        private const val CANCEL_REASON = "leave chat room"
        /**
         * isNonUseUser reports true when the stored lastStopMessageId equals this value.
         */
        private const val NO_READ_MESSAGE_ID = -1L

        /**
         * 一次最多補拉的未讀訊息數
         */
        private const val UNREAD_FETCH_COUNT = 100
    }
}
