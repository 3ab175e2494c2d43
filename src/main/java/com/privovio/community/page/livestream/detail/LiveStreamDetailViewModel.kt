/*
 * Backs the live chat, whose room id is the live id widened to Long. start opens the live
 * connection, then in a coroutine loads the history followed by the online count. Live and
 * historical messages both pass through addMessages, which merges, deduplicates and sorts them.
 * Sends report failure through sendError, and onCleared disconnects.
 */
package com.privovio.community.page.livestream.detail

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.livestream.detail.chat.ChatRepository
import com.privovio.community.model.livestream.detail.chat.PhotoUploadHelper
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.livestream.LiveChatMessage
import kotlinx.coroutines.launch

/**
 * 直播頁的聊天室 (聊天室 id 即直播 id): 歷史訊息, 即時訊息, 線上人數, 送文字/貼圖/圖片.
 */
class LiveStreamDetailViewModel(
    context: Context,
    val userAssets: User,
    pathDao: PhotoPathDao,
    val liveId: Int,
    private val chatRepository: ChatRepository
) : ViewModel() {

    private val photoUploadHelper = PhotoUploadHelper(context.applicationContext, pathDao)

    private val roomId: Long = liveId.toLong()

    private val _messages = MutableLiveData<List<LiveChatMessage>>(emptyList())
    val messages: LiveData<List<LiveChatMessage>> = _messages

    private val _onlineCount = MutableLiveData<Long>()
    val onlineCount: LiveData<Long> = _onlineCount

    private val _sendError = MutableEvent<Throwable>()
    val sendError: Event<Throwable> = _sendError

    fun start() {
        // Each incoming message is merged on its own, so one that arrives before the history loads
        // is kept when the history is added.
        chatRepository.connect(roomId) { message -> addMessages(listOf(message)) }
        viewModelScope.launch {
            chatRepository.getHistory(roomId).onSuccess { addMessages(it) }
            chatRepository.getOnlineCount(roomId).onSuccess { _onlineCount.value = it }
        }
    }

    fun sendText(text: String): Boolean {
        if (text.isBlank()) return false
        // A false result from the repository is posted as a not-connected error, and the caller
        // gets the same false.
        return chatRepository.sendText(text).also { if (!it) _sendError.value = IllegalStateException("聊天室尚未連線") }
    }

    fun sendSticker(url: String) {
        if (!chatRepository.sendSticker(url)) _sendError.value = IllegalStateException("聊天室尚未連線")
    }

    /** The picked image is compressed and given a thumbnail before it is sent. */
    fun sendImage(uri: Uri) {
        viewModelScope.launch {
            photoUploadHelper.dealImageUri(uri)
                .mapCatching { (image, thumbnail) -> chatRepository.sendImage(image, thumbnail).getOrThrow() }
                .onFailure { _sendError.value = it }
        }
    }

    /** Messages are kept once each (by id), oldest first. */
    private fun addMessages(newMessages: List<LiveChatMessage>) {
        // distinctBy keeps the first copy, so a message already shown stays as it was; e.g.
        // history [a@5, b@9] plus live b@9 and c@7 yields a, c, b.
        _messages.value = (_messages.value.orEmpty() + newMessages).distinctBy { it.id }.sortedBy { it.timestamp }
    }

    override fun onCleared() {
        chatRepository.disconnect()
        super.onCleared()
    }
}
