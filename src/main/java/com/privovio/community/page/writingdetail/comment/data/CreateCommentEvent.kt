/*
 * Success and Failure are singletons, so the outcome carries no detail.
 */
package com.privovio.community.page.writingdetail.comment.data

/**
 * 新增留言的結果.
 */
sealed class CreateCommentEvent {
    object Success : CreateCommentEvent()

    object Failure : CreateCommentEvent()
}
