/*
 * Holds the photo list and loading state for the photo page and turns PhotoPagingSource calls into
 * LiveData updates. Both refresh and loadMore go through load, which lets only one request run at
 * a time.
 */
package com.privovio.community.page.photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.di.PhotoPagingSource
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.forum.post.message.Image
import kotlinx.coroutines.launch

/**
 * 相片頁: 社團貼文的圖片, 往下捲時載入更多.
 */
class PhotoViewModel(private val pagingSource: PhotoPagingSource) : ViewModel() {

    private val _photos = MutableLiveData<List<Image>>(emptyList())
    val photos: LiveData<List<Image>> = _photos

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _fetchError = MutableEvent<Throwable>()
    val fetchError: Event<Throwable> = _fetchError

    fun refresh() = load { pagingSource.refresh() }

    fun loadMore() {
        // A no-op once the source reports no more pages.
        if (pagingSource.hasMore) load { pagingSource.loadNext() }
    }

    private fun load(block: suspend () -> Result<List<Image>>) {
        // A call made while another is running is dropped, not queued; isLoading goes back to
        // false after either outcome.
        if (_isLoading.value == true) return
        _isLoading.value = true
        viewModelScope.launch {
            block()
                .onSuccess { _photos.value = it }
                .onFailure { _fetchError.value = it }
            _isLoading.value = false
        }
    }
}
