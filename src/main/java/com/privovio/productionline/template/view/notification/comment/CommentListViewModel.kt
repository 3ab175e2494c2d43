/*
 * Loads and shows the comment list for one article, page by page, and applies likes to it. Each
 * page comes from the authority-checked use case on the compute dispatcher, is mapped to UI items
 * and appended to the items of earlier pages. The combined list goes to the UI through one
 * LiveData, which goes from Loading to either Normal or NoNotification. Liking a comment calls the
 * like use case and then changes that item in place. resetLoadingParameter only clears the paging
 * state, so a call to loadNextPage must follow it to show the first page again.
 */
package com.privovio.productionline.template.view.notification.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.usecase.comment.LikeArticleUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.LoadingCommentListUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.LoadingHadAuthorityCommentListUseCase
import com.privovio.productionline.template.model.usecase.notification.comment.data.CommentData
import com.privovio.productionline.template.view.notification.comment.data.NotificationCommentItem
import com.privovio.productionline.template.view.notification.comment.data.NotificationCommentListEvent

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 留言列表 ViewModel
 */
class CommentListViewModel(
    private val articleId: Long,
    private val loadingHadAuthorityCommentListUseCase: LoadingHadAuthorityCommentListUseCase,
    private val loadingCommentListUseCase: LoadingCommentListUseCase,
    private val likeArticleUseCase: LikeArticleUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel(){

    /**
     * Holds the latest list state; it is set only from coroutines on viewModelScope, and the UI
     * sees it read-only.
     */
    private val _notificationCommentListEvent = MutableLiveData<NotificationCommentListEvent>()
    val notificationCommentListEvent: LiveData<NotificationCommentListEvent>
        get() = _notificationCommentListEvent

    /**
     * Holds the items of every page loaded since the last reset; both toEvent and updateListLike
     * read and replace entries here.
     */
    private val oldItemList = mutableListOf<NotificationCommentItem>()

    init {
        // Starts the first page as soon as the ViewModel is built.
        loadNextPage()
    }

    /**
     * reset use case 需要查詢的 last id 這樣才能從第一頁開始
     */
    fun resetLoadingParameter() {
        // Emits nothing and starts no load, so the UI keeps its old list until loadNextPage runs.
        loadingHadAuthorityCommentListUseCase.resetLastArticleId()
        oldItemList.clear()
    }

    fun isLikeComment(articleId: Long) {
        viewModelScope.launch {
            likeArticleUseCase.invoke(articleId = articleId)
            // Runs only after the like call has returned.
            updateListLike(articleId = articleId)
        }
    }

    private fun updateListLike(articleId: Long) {
        // Only the first match is changed, and nothing is emitted if no item matches or the item
        // is already liked.
        oldItemList.firstOrNull { it.articleId == articleId }?.let { item ->
            if (!item.isLike) {
                val index = oldItemList.indexOf(item)
                // For example, a likeCount of 4 becomes 5 and isLike becomes true.
                val newItem = item.copy(isLike = true, likeCount = item.likeCount.inc())
                oldItemList[index] = newItem
                // toList gives the UI a copy, so later changes to oldItemList do not change a list
                // it already holds.
                _notificationCommentListEvent.value = NotificationCommentListEvent.Normal(oldItemList.toList())
            }
        }
    }

    /**
     * next page
     */
    fun loadNextPage() {
        viewModelScope.launch {
            // Nothing suspends between this check and the Loading set in loadingCommentList, so a
            // second call made while a page is loading skips.
            if (isNotLoading()) {
                val disposable = loadingCommentList(articleId)
                val event = disposable.toEvent()
                // 把資料丟給 ui
                _notificationCommentListEvent.value = event
            }
        }
    }

    /**
     * 是否不是在載入狀態
     */
    private fun isNotLoading(): Boolean {
        return _notificationCommentListEvent.value != NotificationCommentListEvent.Loading
    }

    /**
     * 把資料變成 ui 可以吃的資料
     */
    private fun List<CommentData>.toEvent(): NotificationCommentListEvent {
        val newItemList = this.map {
            NotificationCommentItem(
                articleId = it.articleId,
                authorImageUrl = it.authorImageUrl,
                authorName = it.authorName,
                content = it.content,
                contentImages = it.contentImages,
                isLike = it.isLike,
                likeCount = it.likeCount,
                createTime = it.createTime
            )
        }

        // New items are appended first, so the empty check below covers all pages, not just this
        // one.
        this@CommentListViewModel.oldItemList.addAll(newItemList)

        // A first page with 0 items gives NoNotification, but 10 earlier items plus an empty page
        // still give Normal with 10.
        return if (this@CommentListViewModel.oldItemList.isEmpty()) {
            NotificationCommentListEvent.NoNotification
        } else {
            NotificationCommentListEvent.Normal(oldItemList.toList())
        }
    }

    /**
     * 找指定文章的留言
     */
    private suspend fun loadingCommentList(
        articleId: Long
    ): List<CommentData> {
        // ui 變成正在 loading
        _notificationCommentListEvent.value = NotificationCommentListEvent.Loading
        // Only the use case call runs on the compute dispatcher; the coroutine then resumes on the
        // caller's dispatcher before the LiveData is set.
        return withContext(dispatcherProvider.compute()) {
            loadingHadAuthorityCommentListUseCase.invoke(articleId)
        }
    }
}
