/*
 * Two singleton outcomes that carry no data about the deletion.
 */
package com.privovio.community.page.writingdetail.comment.data

/**
 * 刪除留言的結果.
 */
sealed class DeleteCommentEvent {
    object Success : DeleteCommentEvent()

    object Failure : DeleteCommentEvent()
}
