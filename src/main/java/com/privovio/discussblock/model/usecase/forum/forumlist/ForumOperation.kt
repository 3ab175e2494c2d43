/*
 * Lists the user actions on forum articles that doAfterOperation publishes through operationEvent.
 */
package com.privovio.discussblock.model.usecase.forum.forumlist

sealed class ForumOperation {
    /**
     * A reply deletion also carries the main article's id.
     */
    sealed class Delete(open val mainArticleId: Long) : ForumOperation() {
        data class Main(override val mainArticleId: Long) : Delete(mainArticleId)
        data class Reply(override val mainArticleId: Long) : Delete(mainArticleId)
    }

    sealed class Bookmark(open val articleId: Long) : ForumOperation() {
        data class Did(override val articleId: Long) : Bookmark(articleId)
        data class Cancel(override val articleId: Long) : Bookmark(articleId)
    }

    data class Reply(val replyArticleId: Long) : ForumOperation()

    data class Like(val articleId: Long) : ForumOperation()
}
