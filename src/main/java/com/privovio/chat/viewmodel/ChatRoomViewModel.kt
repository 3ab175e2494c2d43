/*
 * Drives one chat room screen. connectWebSocket loads the room info (user id, role and join flag)
 * through IChatRoomModel, then opens the socket with this ViewModel as listener, so socket state
 * and pushed messages come back through onStateChange and onMessage. Every message list, whether
 * from history, unread fetches, OG lookups or socket pushes, goes through setShowMessageValue.
 * That method replaces the LiveData list and forwards it to MessageBroadcast.channel. When the
 * socket opens, unread messages since the stored read timestamp are fetched and an online-count
 * poll starts, while a Reload state disconnects and repeats the whole connect flow.
 */
package com.privovio.chat.viewmodel

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.ChatPageLifecycleEventObserver
import com.privovio.chat.model.ChatPageView
import com.privovio.chat.model.ChatRoomModelListener
import com.privovio.chat.model.IChatRoomModel
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.sharedPref.ChatSharedPreferences
import com.privovio.chat.model.sharedPref.HasReadInfo
import com.privovio.chat.model.utils.MessageBroadcast
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomUIState
import com.privovio.chat.model.variable.WebSocketState
import com.privovio.chat.model.variable.WhiteListEvent
import com.privovio.chat.model.variable.event.Send
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The roomId is fixed for the life of the ViewModel and is the room used for history, reports,
 * deletes and the online count.
 */
class ChatRoomViewModel(
    private val sharedPreferences: ChatSharedPreferences,
    private val roomId: Long,
    private val operatorModel: IChatRoomModel,
    private val stickerModel: StickerModel,
    private val whiteListInspectorChainUseCase: WhiteListInspectorChainUseCase
) : ViewModel(), ChatRoomModelListener {
    /**
     * 目前僅儲存在記憶體裡面
     */
    private var _userId: Long = -1
    /**
     * Stays -1 until getChatRoomInfo succeeds; sendMessage and the unread fetch read _userId
     * directly, so calls made before that pass -1.
     */
    val userId: Long get() = _userId

    /**
     * Read from shared preferences on each access, keyed by the current _userId, so before login
     * it looks up the entry for -1.
     */
    val latestReadInfo: HasReadInfo
        get() = sharedPreferences.getLatestReadInfo(_userId)

    /**
     * Receives only ServerException instances from onError; other throwables are printed and never
     * reach this event.
     */
    private val _error: MutableEvent<ServerException> by lazy {
        MutableEvent<ServerException>()
    }

    private val _hasLogin: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * 是否登入
     */
    val hasLogin: LiveData<Boolean> get() = _hasLogin

    /**
     * Only ever set to true, and only when the room info response reports
     * hasRequestJoinTargetRoom; nothing here resets it.
     */
    private val _hasRequestJoinTargetRoom: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    private val _hasWebSocketConnected: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * WebSocket是否連線，true:連線成功，false:連線失敗
     */
    val hasWebSocketConnected: LiveData<Boolean> get() = _hasWebSocketConnected

    private val _whiteListEvent = MutableLiveData<WhiteListEvent>()
    /**
     * 白名單檢查結果
     */
    val whiteListEvent: LiveData<WhiteListEvent> get() = _whiteListEvent

    /**
     * SimpleDateFormat is not thread-safe, so its use on Dispatchers.Default in changeMessageTime
     * is wrapped in synchronized on this instance.
     */
    private val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)

    /**
     * 目前僅儲存在記憶體裡面
     */
    private val _messages: MutableLiveData<List<ChatMessage>> by lazy {
        // Starts as an empty list so observers get a non-null value before the first history or
        // socket result.
        MutableLiveData<List<ChatMessage>>(emptyList())
    }
    /**
     * 儲存聊天顯示資料，僅儲存在記憶體裡面
     */
    val messages: LiveData<List<ChatMessage>> get() = _messages

    private val _onLineUserCount: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }
    /**
     * 聊天在線人數
     */
    val onLineUserCount: LiveData<Long> get() = _onLineUserCount

    private val _isUploading: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>()
    }
    /**
     * True while uploadImage is waiting for the upload, set back to false after it ends with
     * success or failure.
     */
    val isUploading: LiveData<Boolean> get() = _isUploading

    private val _topMessageTimeText: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Holds the day label of the top visible message, written only by changeMessageTime.
     */
    val timText: LiveData<String> get() = _topMessageTimeText

    private val _userRole: MutableLiveData<Role> by lazy {
        // VISIT until connectWebSocket succeeds and replaces it with the role from the server.
        MutableLiveData<Role>(Role.VISIT)
    }
    /**
     * 用戶目前的權限
     */
    fun getCurrentRole(): Role {
        // Falls back to VISIT when the LiveData value is null.
        return _userRole.value ?: Role.VISIT
    }
    /**
     * 是否有權限可以傳送訊息
     */
    val hasAuthToSendMessage: LiveData<Boolean>
        get() = Transformations.map(_userRole) { role ->
            role != Role.LIMIT
        }
    /**
     * 是否為限制造言
     */
    fun isLimit(): Boolean {
        // Only LIMIT counts here; VISIT is not treated as limited by this check.
        return _userRole.value == Role.LIMIT
    }

    private val _isNeedToShowSticker: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val isNeedToShowSticker: LiveData<Boolean> get() = _isNeedToShowSticker

    private val _uiState: MutableLiveData<ChatRoomUIState> by lazy {
        MutableLiveData<ChatRoomUIState>()
    }
    /**
     * 目前Ui狀態
     */
    val uiState: LiveData<ChatRoomUIState> get() = _uiState

    /**
     * 讀取用戶資料和角色和泉連接WebSocket
     */
    fun connectWebSocket() {
        // Set before the request starts, so the screen shows loading again when
        // reconnectToChatRoom calls this a second time.
        _uiState.value = ChatRoomUIState.Loading

        viewModelScope.launch {
            val responseResult = operatorModel.getChatRoomInfo()
            // On failure the user is marked logged out, the socket is closed only if it was
            // connected, and Error gets an empty message when the throwable has none. On success
            // the user id and role are stored before the socket is opened, so onStateChange(Open)
            // already sees the real id for the unread fetch. Success is published right after the
            // connection is requested, not after Open arrives.
            responseResult.fold(
                onFailure = {
                    it.printStackTrace()
                    _hasLogin.value = false
                    if (hasWebSocketConnected.value == true) {
                        operatorModel.disconnectWebSocket(disconnectReason = "Login Failed")
                    }
                    /**
                     * State the login or WebSocket is error.
                     */
                    _uiState.value = ChatRoomUIState.Error(message = it.message ?: "")
                },
                onSuccess = { response ->
                    _userId = response.userProfile.id
                    _hasLogin.value = true
                    _userRole.value = response.role
                    if (response.hasRequestJoinTargetRoom)
                        _hasRequestJoinTargetRoom.value = true
                    operatorModel.connectWebSocket(this@ChatRoomViewModel)
                    /**
                     * All success.
                     */
                    _uiState.value = ChatRoomUIState.Success()
                }
            )
        }
    }

    /**
     * Kept so pollingOnlineCount can cancel the previous loop first, leaving at most one poll
     * running.
     */
    private var pollingOnLineCountJob: Job? = null

    /**
     * Both getHistoryMessage overloads share this flag, so a call to either one is ignored while
     * the other's request is still running.
     */
    @Volatile
    private var isLoading = false

    /**
     * 取得室歷史訊息
     */
    fun getHistoryMessage(
        fetchCount: Int,
        isFromLatest: Boolean = true
    ) {
        // The request is dropped, not queued, so a fetch asked for during a load has to be asked
        // for again by the caller.
        if (isLoading) return
        isLoading = true
        viewModelScope.launch {
            // isFromLatest false selects FromOldest; both branches pass an empty token, this
            // roomId and fetchCount, e.g. fetchCount 30 with the default gives FromLatest with
            // maxSize 30.
            val historyApiParam = if (!isFromLatest) { //isFromLatest是從底部開始抓訊息
                HistoryApiParam.FromOldest(
                    token = "",
                    roomId = roomId,
                    maxSize = fetchCount
                )
            } else {
                HistoryApiParam.FromLatest(
                    token = "",
                    roomId = roomId,
                    maxSize = fetchCount
                )
            }
            val result = operatorModel.getHistoryMessage(param = historyApiParam)
            // The fetched list replaces the whole shown list, because setShowMessageValue assigns
            // it as is.
            result.fold(
                onFailure = { onError(it) },
                onSuccess = { messages ->
                    setShowMessageValue(messages)
                }
            )
            // Reset after the fold whatever the outcome, so a failed fetch does not block later
            // ones.
            isLoading = false
        }
    }

    /**
     * 取得室歷史訊息
     */
    fun getHistoryMessage(
        fetchCount: Int,
        time: Long,
        isStart: Boolean,
        isFromLatest: Boolean = true
    ) {
        // Same guard as the other overload; time and isStart are passed on to the model together
        // with the direction param.
        if (isLoading) return
        isLoading = true
        viewModelScope.launch {
            val historyApiParam = if (!isFromLatest) { //isFromLatest是從底部開始抓訊息
                HistoryApiParam.FromOldest(
                    token = "",
                    roomId = roomId,
                    maxSize = fetchCount
                )
            } else {
                HistoryApiParam.FromLatest(
                    token = "",
                    roomId = roomId,
                    maxSize = fetchCount
                )
            }
            val result = operatorModel.getHistoryMessage(
                param = historyApiParam,
                time = time,
                isStart = isStart
            )
            result.fold(
                onFailure = {
                    onError(it)
                },
                onSuccess = { messages ->
                    setShowMessageValue(messages)
                }
            )
            isLoading = false
        }
    }

    /**
     * Each call returns a new checker; as an inner class it reaches this ViewModel's scope and
     * LiveData.
     */
    fun getWhiteListChecker(): WhiteListChecker = WhiteListCheckerImpl()

    interface WhiteListChecker {
        fun checkEditText()

        fun checkPostImage()
    }

    /**
     * Both checks run the same use case and differ only in the event type, so the observer can
     * tell whether the text field or image posting asked for it.
     */
    inner class WhiteListCheckerImpl: WhiteListChecker {

        override fun checkEditText() {
            viewModelScope.launch {
                val result = whiteListInspectorChainUseCase.invoke()
                _whiteListEvent.value = WhiteListEvent.EditTextCheckEvent(result = result)
            }
        }

        override fun checkPostImage() {
            viewModelScope.launch {
                val result = whiteListInspectorChainUseCase.invoke()
                _whiteListEvent.value = WhiteListEvent.PostImageCheckEvent(result = result)
            }
        }
    }

    /**
     * 送出聊天訊息
     */
    fun sendMessage(content: Content) {
        // The send runs on IO, but LiveData setValue needs the main thread, so the sticker flag is
        // switched under Dispatchers.Main.
        viewModelScope.launch(Dispatchers.IO) {
            val result = operatorModel.sendMessage(
                content = content,
                userId = _userId
            )

            // Only a successful send closes the sticker panel; on false nothing else is signalled.
            if (result) {
                withContext(Dispatchers.Main) {
                    //貼圖選擇模式轉換成鍵盤模式
                    _isNeedToShowSticker.value = false
                }
            }
        }
    }

    /**
     * 上傳圖片並給予圖片網址後發送socket
     */
    fun uploadImage(imageUri: Uri) {
        viewModelScope.launch {
            _isUploading.value = true

            // On success, first of widthHeightPair becomes the width and second the height of a
            // Content.Image message. sendMessage launches its own coroutine, so the uploading flag
            // can drop before that send finishes.
            operatorModel.uploadImage(imageUri = imageUri).fold(
                onSuccess = {
                    ChatEventLogger.onEvent(Send.image())
                    val (first, second) = it.widthHeightPair
                    sendMessage(
                        content = Content.Image(
                            url = it.imageUrl,
                            thumbnailUrl = it.thumbnailUrl,
                            width = first,
                            height = second
                        )
                    )
                },
                onFailure = {
                    onError(it)
                }
            )

            // Reached after both success and failure, so the indicator always clears once the
            // upload call returns.
            _isUploading.value = false
        }
    }
    /**
     * 檢舉用戶的訊息
     */
    fun reportSomeone(
        userId: Long,
        messageId: Long,
        reason: String
    ) {
        viewModelScope.launch {
            operatorModel.reportSomeone(
                chatRoomId = roomId,
                userId = userId,
                messageId = messageId,
                description = reason
            )
        }
    }

    fun addLifecycleObserver(
        lifecycleOwner: LifecycleOwner,
        view: ChatPageView
    ) {
        // Each call registers a new observer, so calling it twice for the same owner adds two.
        lifecycleOwner.lifecycle.addObserver(
            ChatPageLifecycleEventObserver(
                view = view,
                operatorModel = operatorModel
            )
        )
    }

    /**
     * 更換聊天訊息顯示日期
     */
    fun changeMessageTime(
        message: ChatMessage
    ) {
        viewModelScope.launch {
            val showText = withContext(Dispatchers.Default) {
                // A ShowMessage's millisecond timestamp goes through the Calendar and is formatted
                // as year/month/day. A divider uses its own dayText, and any other message type
                // yields null, which leaves the current label unchanged.
                val calendar = Calendar.getInstance(Locale.TAIWAN)
                when (message) {
                    is ChatMessage.ShowMessage -> {
                        calendar.timeInMillis = message.timestamp
                        synchronized(dateFormatter) { dateFormatter.format(calendar.time) }
                    }
                    is ChatMessage.MessageDayDivider -> {
                        message.dayText
                    }
                    else -> {
                        null
                    }
                }
            }
            showText?.let { dayText ->
                _topMessageTimeText.value = dayText
            }
        }
    }

    /**
     * 取得Og資料
     */
    fun getOgData(
        urls: List<String>,
        messageId: Long
    ) {
        viewModelScope.launch {
            // The OG lookup returns the full message list, which replaces what is shown.
            operatorModel.getOGData(
                messageId = messageId,
                urls = urls
            ).fold(
                onSuccess = {
                    /**
                     * 重新更新一次訊息列表
                     */
                    setShowMessageValue(messages = it)
                },
                onFailure = {
                    onError(t = it)
                }
            )
        }
    }

    /**
     * 輪詢聊天室在線人數
     */
    private fun pollingOnlineCount() {
        // Cancels any earlier loop so a second Open does not start parallel polls.
        pollingOnLineCountJob?.cancel()
        pollingOnLineCountJob = viewModelScope.launch {
            // The do-while fetches the count at once and then once per delay period; isActive ends
            // the loop after cancel, and delay itself also throws on cancellation.
            do {
                operatorModel.getOnlineUserCount(chatRoomId = roomId).fold(
                    onSuccess = {
                        _onLineUserCount.value = it
                    },
                    onFailure = {
                        onError(it)
                    }
                )
                delay(ONLINE_COUNT_POLLING_DELAY_TIME)
            } while (isActive)
        }
    }

    private fun onError(t: Throwable) {
        // Launching on viewModelScope lets the event be set on the main thread, whatever context
        // onError is called from.
        viewModelScope.launch {
            when (t) {
                is ServerException -> {
                    _error.value = t
                }
                else -> {
                    t.printStackTrace()
                }
            }
        }
    }

    /**
     * The socket hands over a full list, which replaces the shown messages rather than being
     * appended.
     */
    override fun onMessage(showMessages: List<ChatMessage>) {
        viewModelScope.launch {
            setShowMessageValue(showMessages)
        }
    }

    override fun onStateChange(state: WebSocketState) {
        // Launching on viewModelScope moves the callback onto the main thread before any LiveData
        // is touched.
        viewModelScope.launch {
            when (state) {
                is WebSocketState.Open -> {
                    _hasWebSocketConnected.value = true
                    // Fetches what arrived between the last stored read time for this user and the
                    // current time.
                    operatorModel.getUnreadMessage(
                        memberId = _userId,
                        startTime = latestReadInfo.timeStamp,
                        endTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis
                    ).fold(
                        onSuccess = {
                            setShowMessageValue(messages = it)
                        }, onFailure = {
                            onError(t = it)
                        })
                    // Every Open restarts polling; Complete changes nothing and only Failure
                    // clears the connected flag.
                    pollingOnlineCount()
                }
                is WebSocketState.Close.Complete -> {

                }
                is WebSocketState.Close.Failure -> {
                    _hasWebSocketConnected.value = false
                }
                is WebSocketState.Reload -> {
                    // Passes a null reason on to disconnectWebSocket before connecting again.
                    reconnectToChatRoom(null)
                }
            }
        }
    }

    /**
     * 儲存訊息並廣播
     */
    private fun setShowMessageValue(messages: List<ChatMessage>) {
        // Uses setValue, so it must run on the main thread; every caller here invokes it from a
        // viewModelScope coroutine.
        _messages.value = messages
        viewModelScope.launch {
            // The send runs in its own coroutine, so a channel that suspends does not hold up the
            // LiveData update or the caller.
            MessageBroadcast.channel.send(messages)
        }
    }

    /**
     * 重新連接聊天室，reload webSocket
     * @param reason 中斷原因
     */
    fun reconnectToChatRoom(reason: String?) {
        viewModelScope.launch {
            // The disconnect finishes before connectWebSocket resets the state to Loading and
            // loads the room info again.
            operatorModel.disconnectWebSocket(disconnectReason = reason)
            connectWebSocket()
        }
    }

    /**
     * 更換是否顯示貼圖功能
     */
    fun setIsNeedToShowSticker(isNeed: Boolean) {
        viewModelScope.launch {
            _isNeedToShowSticker.value = isNeed
        }
    }

    /**
     * 刪除單一訊息
     * @param id 訊息id
     */
    fun deleteMessage(
        id: Long
    ) {
        viewModelScope.launch {
            operatorModel.deleteMessage(
                roomId = roomId,
                messageId = id
            )
        }
    }

    override fun onCleared() {
        // viewModelScope is already cancelled when onCleared runs, so the remote cancel is
        // launched on GlobalScope to get past that.
        GlobalScope.launch {
            operatorModel.cancelRemote()
        }
        stickerModel.releaseCache()
        super.onCleared()
    }

    companion object {
        //在線人數輪詢頻率
        private val ONLINE_COUNT_POLLING_DELAY_TIME =
            TimeUnit.MINUTES.toMillis(5)
    }
}
