/*
 * Keeps the comment list for one writing and connects the screen to the get, create and delete
 * comment use cases. Set commentBundle first, because writingId reads its id (0 when it is null)
 * and setting it seeds the comment count. Each action runs in viewModelScope, calls a use case
 * and, on success, publishes a new CommentListEvent built from the list already held. Loading the
 * next page, creating and deleting therefore need loadFirstPage to have published a list first;
 * without one they return without updating anything. Create and delete results go out as one-shot
 * SingleLiveEvents, and load progress goes through pageState.
 */
package com.privovio.community.page.writingdetail.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.recyclerview.pagination.PageState
import com.privovio.community.model.usecase.createcomment.CreateCommentUseCase
import com.privovio.community.model.usecase.deletecomment.DeleteCommentUseCase
import com.privovio.community.model.usecase.getcomment.Comment
import com.privovio.community.model.usecase.getcomment.GetCommentUseCase
import com.privovio.community.page.writingdetail.comment.data.CommentBundle
import com.privovio.community.page.writingdetail.comment.data.CommentListEvent
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.comment.data.DeleteCommentEvent
import com.privovio.community.utils.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * ViewModel for handling Comment information
 */
class CommentViewModel(
    private val getCommentUseCase: GetCommentUseCase,
    private val createCommentUseCase: CreateCommentUseCase,
    private val deleteCommentUseCase: DeleteCommentUseCase
) : ViewModel() {
    var commentBundle: CommentBundle? = null
        set(value) {
            // The count is set before the field is stored, and a null bundle resets it to 0.
            _commentCount.value = value?.commentCount ?: 0
            field = value
        }

    private val _commentCount = MutableLiveData<Int>()

    val commentCount: LiveData<Int>
        get() = _commentCount

    private val _commentDeleteEvent = SingleLiveEvent<DeleteCommentEvent>()

    private val _createCommentEvent = SingleLiveEvent<CreateCommentEvent>()

    val createCommentEvent: LiveData<CreateCommentEvent>
        get() = _createCommentEvent

    private var _commentListEvent = MutableLiveData<CommentListEvent>()

    private var _pageState = MutableLiveData<PageState>()

    /**
     * With no bundle set, every use case call receives writing id 0.
     */
    private val writingId: Long
        get() = commentBundle?.id ?: 0

    val deleteCommentEvent: LiveData<DeleteCommentEvent>
        get() = _commentDeleteEvent

    val commentListEvent: LiveData<CommentListEvent>
        get() = _commentListEvent

    val pageState: LiveData<PageState>
        get() = _pageState

    /**
     * 第一次取得留言列表
     */
    fun loadFirstPage() {
        viewModelScope.launch {
            // Loading is set before the suspending call, and Loaded or Error replaces it once the
            // result arrives.
            _pageState.value = PageState.Loading
            val getCommentResult = getCommentUseCase.loadFirstPage(writingId)
            if (getCommentResult.isSuccess) {
                val commentList: List<Comment> = getCommentResult.getOrThrow()
                _commentListEvent.value = CommentListEvent(commentList = commentList)
                _pageState.value = PageState.Loaded
            } else {
                _pageState.value = PageState.Error
            }
        }
    }

    /**
     * 取得下一頁的留言
     */
    fun loadNextPage() {
        viewModelScope.launch {
            _pageState.value = PageState.Loading
            val getCommentResult = getCommentUseCase.loadNextPage()
            if (getCommentResult.isSuccess) {
                val commentList: List<Comment> = getCommentResult.getOrThrow()
                // If no first page was ever published, the coroutine returns here and pageState
                // stays at Loading.
                val prevCommentList = _commentListEvent.value?.commentList ?: return@launch
                // The new page is appended after the held list: 10 held plus 10 fetched gives a
                // 20-item event, with no scroll request.
                val toCommentList = prevCommentList + commentList
                _commentListEvent.value = CommentListEvent(toCommentList)
                _pageState.value = PageState.Loaded
            } else {
                _pageState.value = PageState.Error
            }
        }
    }

    /**
     * 檢查是否為最後一頁
     */
    fun isLastPage() = getCommentUseCase.isLastPage()

    /**
     * 刪除留言
     */
    fun deleteComment(commentId: Long) {
        viewModelScope.launch {
            val deleteCommentResult = deleteCommentUseCase(writingId, commentId)
            if (deleteCommentResult.isSuccess) {
                val prevCommentList = _commentListEvent.value?.commentList ?: return@launch
                // If the id is not in the held list, the coroutine returns here, so the count is
                // not decremented and no Success event is sent.
                val targetComment = prevCommentList.find { it.id == commentId } ?: return@launch
                val toCommentList = prevCommentList - targetComment
                _commentListEvent.value = CommentListEvent(toCommentList)
                // The count is adjusted locally instead of being reloaded, so 5 becomes 4.
                _commentCount.value = (_commentCount.value ?: 0) - 1
                _commentDeleteEvent.value = DeleteCommentEvent.Success
            } else {
                _commentDeleteEvent.value = DeleteCommentEvent.Failure
            }
        }
    }

    /**
     * 新增留言
     */
    fun createComment(content: String) {
        viewModelScope.launch {
            val createCommentResult = createCommentUseCase(writingId, content)
            if (createCommentResult.isSuccess) {
                val comment: Comment = createCommentResult.getOrThrow()
                val prevCommentList = _commentListEvent.value?.commentList ?: return@launch
                // The new comment is placed first, and isNeedScrollToTop tells the view to bring
                // it into sight.
                val toCommentList = listOf(comment) + prevCommentList
                _commentListEvent.value =
                    CommentListEvent(commentList = toCommentList, isNeedScrollToTop = true)
                // The count goes up by one locally, so 4 becomes 5, and a null count is treated as
                // 0.
                _commentCount.value = (_commentCount.value ?: 0) + 1
                _createCommentEvent.value = CreateCommentEvent.Success
            } else {
                _createCommentEvent.value = CreateCommentEvent.Failure
            }
        }
    }
}
