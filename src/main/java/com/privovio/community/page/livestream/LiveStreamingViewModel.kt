/*
 * Holds the live-stream list for a screen. fetchLiveStreams sets isLoading and asks the repository
 * inside viewModelScope. On success it replaces liveStreams, and on failure it posts the Throwable
 * once through fetchError.
 */
package com.privovio.community.page.livestream

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.livestream.LiveStreamRepository
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import com.privovio.community.variable.livestream.LiveStream
import kotlinx.coroutines.launch

/**
 * 直播列表.
 *
 * @property user 目前的使用者
 */
class LiveStreamingViewModel(
    val user: User,
    private val repository: LiveStreamRepository
) : ViewModel() {

    private val _liveStreams = MutableLiveData<List<LiveStream>>(emptyList())
    val liveStreams: LiveData<List<LiveStream>> = _liveStreams

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _fetchError = MutableEvent<Throwable>()
    val fetchError: Event<Throwable> = _fetchError

    fun fetchLiveStreams() {
        _isLoading.value = true
        viewModelScope.launch {
            repository.fetchLiveStreams()
                .onSuccess { _liveStreams.value = it }
                .onFailure { _fetchError.value = it }
            // Reached after either branch, so the loading flag returns to false whether the fetch
            // succeeded or failed; a failure leaves the previous list in place.
            _isLoading.value = false
        }
    }
}
