/*
 * Callback through which a comment row reports a like tap, with its item.
 */
package com.privovio.productionline.template.view.notification.comment.data

interface CommentClickListener {
    /**
     * 點擊like按鈕
     */
    fun onClickLike(item: NotificationCommentItem)
}
