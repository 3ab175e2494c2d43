/*
 * Loads pages of writing posts and access URLs from the repository inside viewModelScope. Each
 * Result becomes either a value for observers or an error event. fetchWritingPost sends the tags
 * stored in shared preferences, and getAccessTargetUrl sends the stored UTM term. Because
 * viewModelScope runs on the main dispatcher, assigning value directly is allowed.
 */
package com.privovio.community.page.writing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.writing.WritingRepository
import com.privovio.community.page.writing.data.AuthorizedWriting
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.launch

internal class WritingViewModel(
    private val sharedPreferences: CommunitySharedPreferences,
    private val repository: WritingRepository
) : ViewModel() {

    /**
     * The public property below reads this in its initializer, so the lazy delegate is created
     * during construction anyway.
     */
    private val _fetchPostError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val fetchPostError: Event<Throwable> = _fetchPostError

    private val _showPosts: MutableLiveData<List<WritingPost>> by lazy {
        MutableLiveData<List<WritingPost>>()
    }
    val showPosts: LiveData<List<WritingPost>> = _showPosts

    /**
     * 授权文章事件
     */
    val authorizedWriting: Event<AuthorizedWriting>
        get() = _authorizedWriting
    private val _authorizedWriting = MutableEvent<AuthorizedWriting>()

    private val _getTargetError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val getTargetError: Event<Throwable> = _getTargetError

    private val _isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().also {
            it.value = false
        }
    }
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * 取得文章列表
     * @param noteId 當下最上面的貼文id, 如果是要取最新的貼文則給 0
     */
    fun fetchWritingPost(noteId: Long) {
        if (noteId == 0L) {
            _isLoading.value = true
        }
        viewModelScope.launch {
            val result = repository.fetchWritingPost(
                noteId = noteId,
                fetchCount = FETCH_COUNT,
                tags = sharedPreferences.notesTags
            )
            val error = result.exceptionOrNull()
            if (error == null) {
                // The value is only the page just returned, not merged with earlier pages.
                _showPosts.value = result.getOrThrow()
            } else {
                _fetchPostError.value = error
            }
            // Runs after both success and failure, so a failed refresh does not leave the
            // indicator showing.
            _isLoading.value = false
        }
    }

    /**
     * Does not touch isLoading. Overlapping calls each post their own result.
     */
    fun getAccessTargetUrl(writingId: Long, targetUrl: String) {
        viewModelScope.launch {
            val result = repository.getAccessTokenToLookWriting(
                targetUrl = targetUrl,
                utm = sharedPreferences.utmTerm
            )
            val error = result.exceptionOrNull()
            if (error == null) {
                // Pairs writingId with the returned URL so the observer knows which post the URL
                // opens.
                _authorizedWriting.value = AuthorizedWriting(
                    id = writingId,
                    url = result.getOrThrow()
                )
            } else {
                _getTargetError.value = error
            }
        }
    }

    companion object {
        /**
         * Page size sent on every fetch.
         */
        private const val FETCH_COUNT = 20
    }
}
