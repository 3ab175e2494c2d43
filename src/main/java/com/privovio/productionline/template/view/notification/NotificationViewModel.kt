/*
 * Holds the notification bell's state for the channel targetId: whether there is an unread latest
 * notification and that latest article's id. hasLatestNotification loads the state in
 * viewModelScope. readNotification needs a loaded state; it stores the latest article id as read
 * and clears the flag in the shown state.
 */
package com.privovio.productionline.template.view.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.usecase.notification.HasLatestNotificationUseCase
import com.privovio.productionline.template.model.usecase.notification.UpdateLatestArticleIdUseCase
import com.privovio.productionline.template.model.usecase.notification.data.HasLatestNotificationData
import kotlinx.coroutines.launch

/**
 * 通知鈴鐺：頻道 [targetId] 是否有未讀的最新通知，讀過後記下最新文章 id
 */
class NotificationViewModel(
    private val targetId: Long,
    private val hasLatestNotificationUseCase: HasLatestNotificationUseCase,
    private val updateLatestArticleIdUseCase: UpdateLatestArticleIdUseCase
) : ViewModel() {

    private val _notification = MutableLiveData<HasLatestNotificationData>()
    val notification: LiveData<HasLatestNotificationData> get() = _notification

    /**
     * Each call starts a new load and whichever finishes last sets the value; a load still running
     * when the view model is cleared is cancelled.
     */
    fun hasLatestNotification() {
        viewModelScope.launch {
            _notification.value = hasLatestNotificationUseCase.invoke(targetId)
        }
    }

    /**
     * The latest article becomes the read one, so the bell shows no new notification until a newer
     * article arrives.
     */
    fun readNotification() {
        // Before any load has finished there is no article to mark, so the call does nothing.
        val latest = _notification.value ?: return
        updateLatestArticleIdUseCase.invoke(latest.latestArticleId)
        _notification.value = latest.copy(hasLatestNotification = false)
    }
}
