/*
 * Keeps the state of a writing detail screen. The caller assigns writingDetailBundle, and both
 * coroutine calls read the writing id from it; before it is set they send id 0. commentCount can
 * be set directly, loaded from the count use case, or raised by one when a comment is created.
 * Each comment creation outcome is posted to a SingleLiveEvent as Success or Failure.
 */
package com.privovio.community.page.writingdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.model.usecase.createcomment.CreateCommentUseCase
import com.privovio.community.model.usecase.getcommentcount.GetCommentCountByNoteIdUseCase
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.data.WritingDetailBundle
import com.privovio.community.utils.SingleLiveEvent
import com.orhanobut.logger.Logger

import kotlinx.coroutines.launch

class WritingDetailViewModel(private val getCommentCountByNoteIdUseCase: GetCommentCountByNoteIdUseCase,
                             private val createCommentUseCase: CreateCommentUseCase
) : ViewModel() {
    var writingDetailBundle: WritingDetailBundle? = null
        set(value) {
            field = value
        }

    fun getWritingId(): Long {
        // Falls back to 0 when no bundle has been assigned, so a load or create made too early
        // targets id 0 rather than failing.
        return writingDetailBundle?.id ?: 0
    }

    fun getWritingUrl(): String {
        return writingDetailBundle?.url ?: ""
    }

    private val _commentCount = MutableLiveData<Int>()
    val commentCount: LiveData<Int>
        get() = _commentCount

    fun setCommentCount(commentCount: Int) {
        this._commentCount.value = commentCount
    }

    fun getCommentCountByNoteIds() {
        viewModelScope.launch {
            getCommentCountByNoteIdUseCase.invoke(getWritingId())
                .onSuccess {
                    // viewModelScope runs on the main dispatcher, so assigning value directly (not
                    // postValue) is allowed here.
                    this@WritingDetailViewModel._commentCount.value = it.count
                }.onFailure {
                    // Failures are only logged, and commentCount keeps whatever value it had
                    // before.
                    Logger.d(it.message)
                }
        }
    }

    private val _createCommentEvent = SingleLiveEvent<CreateCommentEvent>()
    val createCommentEvent: LiveData<CreateCommentEvent>
        get() = _createCommentEvent

    fun createComment(content: String) {
        viewModelScope.launch {
            createCommentUseCase.invoke(getWritingId(), content)
                .onSuccess {
                    // Counts locally instead of loading the count again; a count that was never
                    // loaded is taken as 0, so the first success gives 1.
                    _commentCount.value = (_commentCount.value ?: 0) + 1
                    _createCommentEvent.value = CreateCommentEvent.Success
                }.onFailure {
                    // The count is left unchanged on failure, so it only grows for comments the
                    // use case reported as created.
                    _createCommentEvent.value = CreateCommentEvent.Failure
                }
        }
    }
}
