/*
 * Holds the intent data for the video screen and turns a media id into a playable URL.
 * loadVideoUrl runs GetMediaUrlUseCase in viewModelScope and reports progress through
 * videoDetailEvent.
 */
package com.privovio.productionline.template.view.web.videoweb

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.usecase.media.GetMediaUrlUseCase
import com.privovio.productionline.template.view.web.videoweb.data.VideoDetailEvent
import kotlinx.coroutines.launch

/**
 * 影片的 ViewModel
 */
class VideoDetailViewModel(
    private val getMediaUrlUseCase: GetMediaUrlUseCase
) : ViewModel() {

    /**
     * 影片的 id
     */
    var mediaId: Long? = null

    /**
     * 預覽圖片 Url
     */
    var previewUrl: String? = null

    /**
     * 標題
     */
    var title: String? = null

    /**
     * 影片資訊事件
     */
    private val _videoDetailEvent = MutableLiveData<VideoDetailEvent>()

    /**
     * 影片資訊事件
     */
    val videoDetailEvent: LiveData<VideoDetailEvent>
        get() = _videoDetailEvent

    /**
     * 讀取影片網址
     */
    fun loadVideoUrl() {
        // A null mediaId makes the whole call a no-op, with no event emitted.
        mediaId?.let { id ->
            _videoDetailEvent.value = VideoDetailEvent.Loading
            viewModelScope.launch {
                val result = getMediaUrlUseCase(id)
                // The Result is folded into exactly one event: the URL wrapped in Success, or
                // Failure with the error discarded.
                _videoDetailEvent.value = result.fold(
                    onSuccess = { url ->
                        VideoDetailEvent.Success(url)
                    },
                    onFailure = {
                        VideoDetailEvent.Failure
                    }
                )
            }
        }
    }
}
