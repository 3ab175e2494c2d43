/*
 * Holds the sticker panel state for a chat screen: the tab map loaded through StickerUseCase, the
 * current user id, that user's sticker send history from StickerDao, and a scroll-to-top event.
 * setUserId feeds _userId, which the history mediator watches to swap in that user's DAO query.
 * Call setUserId before addHistory so that inserted rows carry the real sender and show up in the
 * observed list.
 */
package com.privovio.chat.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chat.base.model.variable.MutableEvent
import com.privovio.chat.model.StickerUseCase
import com.privovio.chat.model.localdb.sticker.StickerDao
import com.privovio.chat.model.localdb.sticker.StickerHistory
import com.privovio.chat.view.sticker.ChatStickerTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StickerViewModel internal constructor(
    private val stickerUseCase: StickerUseCase,
    private val stickerDao: StickerDao
) : ViewModel() {

    private val _userId: MutableLiveData<Long> by lazy { MutableLiveData(DEFAULT_USER_ID) }

    private val _stickersMap: MutableLiveData<Map<Int, ChatStickerTab>> by lazy {
        MutableLiveData(emptyMap())
    }

    /**
     * Each new user id detaches the previous DAO source before attaching another, so only one
     * user's rows reach the list. For the placeholder id, no source is attached and the last list
     * stays as it was.
     */
    private val _stickerHistoryList: MediatorLiveData<List<Pair<Int, Int>>> by lazy {
        MediatorLiveData<List<Pair<Int, Int>>>().also { liveData ->
            var historySource: LiveData<*>? = null
            liveData.addSource(_userId) {
                // The placeholder id means no user has been set yet
                historySource?.let { source -> liveData.removeSource(source) }
                historySource = null
                if (it != DEFAULT_USER_ID) {
                    // Room-style LiveData emits again after every insert, so addHistory updates
                    // this list without any other call. Each row is reduced to a (packageId,
                    // stickerId) pair.
                    historySource = stickerDao.getAll(it).also { source ->
                        liveData.addSource(source) { history ->
                            _stickerHistoryList.value = history.map { it.packageId to it.stickerId }
                        }
                    }
                }
            }
        }
    }

    private val _isNeedScrollToTop: MutableEvent<Boolean> by lazy { MutableEvent<Boolean>() }

    val stickersMap: LiveData<Map<Int, ChatStickerTab>>
        get() = _stickersMap

    val stickerHistoryList: LiveData<List<Pair<Int, Int>>>
        get() = _stickerHistoryList

    val isNeedScrollToTop: LiveData<Boolean>
        get() = _isNeedScrollToTop

    init {
        initStickers()
    }

    /**
     * If fetchConfig returns a failure, getOrNull yields null and the previous map, initially
     * empty, is kept.
     */
    private fun initStickers() {
        viewModelScope.launch {
            stickerUseCase.fetchConfig()
                .getOrNull()
                ?.let { stickersMap -> _stickersMap.value = stickersMap }
        }
    }

    fun addHistory(packageId: Int, stickerId: Int) {
        // _userId starts as DEFAULT_USER_ID, so the non-null assertion holds. Before setUserId
        // runs, the row is stored under -1.
        viewModelScope.launch(Dispatchers.IO) {
            stickerDao.insert(
                StickerHistory(
                    packageId = packageId,
                    stickerId = stickerId,
                    senderId = _userId.value!!,
                    sendTime = System.currentTimeMillis()
                )
            )
        }
    }

    fun setNeedToScrollTop(isNeed: Boolean) {
        viewModelScope.launch {
            _isNeedScrollToTop.value = isNeed
        }
    }

    fun setUserId(userId: Long) {
        // setValue must run on the main thread. viewModelScope dispatches on Main, so callers on
        // any thread can use this.
        viewModelScope.launch {
            _userId.value = userId
        }
    }

    suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? {
        return stickerUseCase.getSticker(folderId, stickerId)
    }

    suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap? {
        return stickerUseCase.getFolderIcon(folderId, isColor)
    }

    /**
     * Repeats the init fetch, replacing the map only on success.
     */
    fun refreshFromCache() {
        viewModelScope.launch {
            stickerUseCase.fetchConfig()
                .getOrNull()
                ?.let { stickersMap -> _stickersMap.value = stickersMap }
        }
    }

    companion object {
        private const val DEFAULT_USER_ID = -1L
    }
}
