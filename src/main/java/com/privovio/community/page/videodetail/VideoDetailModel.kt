package com.privovio.community.page.videodetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.source.MediaDataSource
import com.privovio.community.utils.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Model class for video detail page.
 * Fetching and processing data, and holding data.
 *
 * @property mediaDataSource The data source of media information.
 */
class VideoDetailModel(private val mediaDataSource: MediaDataSource) : ViewModel() {
    /**
     * The id of media.
     */
    var mediaId: Long? = null
    /**
     * The title of the media.
     */
    var title: String = ""
    /**
     * The url of the preview image of the media.
     */
    var previewImage: String = ""
    /**
     * The actual event of fetching media url.
     */
    private val _getVideoEvent: MutableLiveData<GetVideoEvent> = SingleLiveEvent<GetVideoEvent>()
    /**
     * Result of event of fetching media url.
     */
    val getVideoEvent: LiveData<GetVideoEvent> = _getVideoEvent

    /**
     * Fetch the media url if [mediaId] not null.
     * Post event with [String] url if success, post event with [Throwable] error if fail.
     */
    fun getVideoUrl() {
        // Runs in viewModelScope, so the fetch is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            fetchVideoUrl()
        }
    }

    /**
     * Fetch video url of video for detail page.
     * @see [getVideoUrl]
     */
    private suspend fun CoroutineScope.fetchVideoUrl() {
        // With no mediaId nothing is fetched and no event is posted, so observers receive neither
        // Success nor Error.
        if (mediaId == null)
            return

        // Any Throwable from the data source becomes an Error event instead of escaping the
        // coroutine.
        val url = kotlin.runCatching {
            mediaDataSource.getVideoDetail(mediaId = mediaId!!)
        }.getOrElse {
            // The early return keeps a Success event from also being posted after a failure.
            _getVideoEvent.postValue(GetVideoEvent.Error(throwable = it))
            return
        }
        _getVideoEvent.postValue(GetVideoEvent.Success(url = url))
    }

    /**
     * Sealed class for the event of fetching media url for video detail page.
     */
    sealed class GetVideoEvent {
        /**
         * Fetch url successful.
         */
        data class Success(val url: String) : GetVideoEvent()
        /**
         * Fetch url failed.
         */
        data class Error(val throwable: Throwable) : GetVideoEvent()
    }
}
