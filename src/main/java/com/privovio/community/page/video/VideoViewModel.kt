/*
 * Loads pages of video posts for one VideoSource and publishes them through LiveData, with a
 * one-shot event for errors. fetchVideoList picks the repository call by source and passes
 * dealFetchList as the callback. That callback switches to the main thread, sets either the posts
 * or the error, and then clears the loading flag.
 */
package com.privovio.community.page.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.video.VideoRepository
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoViewModel(
    private val videoSource: VideoSource,
    private val repository: VideoRepository
) : ViewModel() {

    companion object {
        /**
         * Page size used in both repository calls.
         */
        private const val DEFAULT_FETCH_COUNT = 20
    }

    /** 是否有顯示過宣傳畫面 */
    var promoteShown: Boolean = false

    /** 顯示貼文清單 */
    private val _showPosts: MutableLiveData<List<VideoPost>> by lazy {
        MutableLiveData<List<VideoPost>>()
    }
    val showPosts: LiveData<List<VideoPost>> = _showPosts

    /** 載入貼文錯誤通知 */
    private val _fetchError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val fetchError: Event<Throwable> = _fetchError

    /** 是否正在載入 */
    private val _isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val isLoading: LiveData<Boolean> = _isLoading

    /** 取得影片貼文列表
     *
     * @param skipCount 要忽略幾筆
     * @param tagList 搜尋標籤
     */
    fun fetchVideoList(skipCount: Int, tagList: List<Int>) {
        // Only a fetch from the start raises the loading flag; for example, skipCount 20 loads the
        // second page of 20 without showing it.
        if (skipCount == 0) {
            _isLoading.value = true
        }

        viewModelScope.launch {
            // The Bought branch ignores tagList, while the Paid branch passes it on to filter by
            // tag.
            when (videoSource) {
                VideoSource.Bought -> {
                    repository.fetchBoughtVideoList(skipCount, DEFAULT_FETCH_COUNT, ::dealFetchList)
                }
                VideoSource.Paid -> {
                    repository.fetchVideoList(skipCount, DEFAULT_FETCH_COUNT, 0, tagList, ::dealFetchList)
                }
            }
        }
    }

    /** 處理fetch結果 */
    internal suspend fun dealFetchList(result: Result<List<VideoPost>>) {
        // LiveData.value may only be set on the main thread, so results are published there;
        // isLoading is cleared after success and after failure alike.
        withContext(Dispatchers.Main) {
            result.fold({ posts ->
                _showPosts.value = posts
            }, { error ->
                _fetchError.value = error
            })
            _isLoading.value = false
        }
    }
}
