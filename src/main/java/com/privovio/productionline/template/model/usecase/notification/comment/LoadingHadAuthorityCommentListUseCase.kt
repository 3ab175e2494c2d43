/*
 * Fetches comments for an article through AuthorityCommentUseCase, whose
 * getAuthorityCommentUntilEnough call decides how many to gather. It then maps each one, on the
 * compute dispatcher, into CommentData with defaults for missing fields. resetLastArticleId only
 * forwards to that same injected helper, so any state it resets lives there and is shared by every
 * invoke on this instance.
 */
package com.privovio.productionline.template.model.usecase.notification.comment

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.ocean.service.api.variable.Comment
import com.privovio.productionline.template.model.usecase.notification.comment.data.CommentData
import com.example.speechauthorityinspector.mobilephonebinding.usecase.AuthorityCommentUseCase
import kotlinx.coroutines.withContext

class LoadingHadAuthorityCommentListUseCase(
    private val authorityCommentUseCase: AuthorityCommentUseCase,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {

    suspend operator fun invoke(articleId: Long): List<CommentData> =
        withContext(dispatcherProvider.compute()) {
            // There is no failure fallback here, unlike the plain list loader. Whatever the helper
            // returns or throws reaches the caller directly.
            authorityCommentUseCase.getAuthorityCommentUntilEnough(
                articleId
            ).map { comment -> toNotificationCommentData(comment = comment) }
        }

    /**
     * Uses the same defaults as LoadingCommentListUseCase: 0 for missing id, count and time, empty
     * strings for text, and false for isLike.
     */
    private fun toNotificationCommentData(comment: Comment): CommentData {
        return CommentData(
            articleId = comment.articleId ?: 0L,
            authorImageUrl = comment.authorInfo?.image ?: "",
            authorName = comment.authorInfo?.channelName ?: "",
            content = comment.content ?: "",
            contentImages = comment.contentImage,
            isLike = comment.isLike ?: false,
            likeCount = comment.likeCount ?: 0,
            createTime = comment.createTime ?: 0,
        )
    }

    /**
     * Holds no state of its own and only delegates the reset to the helper.
     */
    fun resetLastArticleId() {
        authorityCommentUseCase.resetLastArticleId()
    }
}
