/*
 * The three states of the comment notification screen: a list of items to show, an empty notice,
 * or loading placeholders.
 */
package com.privovio.productionline.template.view.notification.comment.data

sealed class NotificationCommentListEvent {

    /**
     * 顯示資料
     */
    data class Normal (
        val data : List<NotificationCommentItem>
    ) : NotificationCommentListEvent()

    /**
     * 顯示screen無通知圖示與字串
     */
    object NoNotification : NotificationCommentListEvent()

    /**
     * 顯示loading skeleton content
     */
    object Loading : NotificationCommentListEvent()
}
