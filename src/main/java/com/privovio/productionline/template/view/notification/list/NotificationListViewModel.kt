/*
 * Loads the notifications of one channel page by page and exposes them as LiveData events that
 * hold every item loaded so far. Construction requests the first page. Each loadNextPage call asks
 * the use case, on the compute dispatcher, for items after baseArticleId. The mapped items are
 * appended to oldItemList, and the cursor then moves to the last returned article's id. Publishing
 * Loading before the request and checking for it first stops overlapping calls from starting a
 * second request.
 */
package com.privovio.productionline.template.view.notification.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.usecase.notification.LoadingNotificationListUseCase
import com.privovio.productionline.template.view.notification.list.data.NotificationItem
import com.privovio.productionline.template.view.notification.list.data.NotificationListData
import com.privovio.productionline.template.view.notification.list.data.NotificationListEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationListViewModel(
        private val loadingNotificationListUseCase: LoadingNotificationListUseCase,
        private val channelId: Long,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    companion object {
        /**
         * The cursor value sent with the very first page request.
         */
        private const val FIRST_ARTICLE_ID = 0L
    }

    private var baseArticleId: Long = FIRST_ARTICLE_ID
    private val _notificationShowData: MutableLiveData<NotificationListEvent> = MutableLiveData()
    val notificationShowData: LiveData<NotificationListEvent> get() = _notificationShowData
    /**
     * Only ever appended to, so it grows with each page and is never cleared.
     */
    private val oldItemList: MutableList<NotificationItem> = mutableListOf()

    init {
        loadNextPage()
    }

    /**
     * api 有分頁機制，該函式在觸碰 recyclerView 底部時，呼叫代表要載入下一頁分頁
     *
     * old item 會與新頁的 item 會合而為一
     */
    fun loadNextPage() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread. Loading is published before the first
            // suspension, so a call made while a request is pending sees Loading and does nothing.
            if (notificationShowData.value != NotificationListEvent.Loading) {
                val data = loadNotificationList()
                _notificationShowData.value = data.toNotificationEvent()
                updateBaseArticleId(data)
            }
        }
    }

    /**
     * 執行 loading 事件
     */
    private suspend fun loadNotificationList(
    ): List<NotificationListData> {
        _notificationShowData.value = NotificationListEvent.Loading
        return withContext(dispatcherProvider.compute()) {
            loadingNotificationListUseCase.invoke(
                    channelId,
                    baseArticleId
            )
        }
    }

    /**
     * 更新 baseArticleId
     */
    private fun updateBaseArticleId(
            data: List<NotificationListData>
    ) {
        // An empty page leaves the cursor unchanged, so reaching the bottom again repeats the same
        // request.
        if (data.isNotEmpty()) {
            // For example, if a page returns articles 105, 104 and 103, the next request passes
            // 103.
            baseArticleId = data.last().articleId
        }
    }

    /**
     * 把資料做對應，並放入 oldItemList
     *
     * @return 新舊資料合併後的事件
     */
    private fun List<NotificationListData>.toNotificationEvent(
    ): NotificationListEvent {
        val newItems = this.map { data ->
            NotificationItem(
                    articleId = data.articleId,
                    authorName = data.authorName ?: "老師",
                    commName = data.commName ?: "個股",
                    authorImageUrl = data.authorImageUrl,
                    content = data.content,
                    createTime = data.createTime
            )
        }
        // The items are appended before the emptiness check, so NoNotification is sent only while
        // no page has returned anything.
        oldItemList.addAll(newItems)

        return if (oldItemList.isEmpty()) {
            NotificationListEvent.NoNotification
        } else {
            NotificationListEvent.Normal(
                    oldItemList.toList()
            )
        }
    }
}
