/*
 * Loads a page of comments for an article from the comment repository on the compute dispatcher
 * and turns each one into the notification-side CommentData, wrapped in a CommentDataPackage. The
 * repository call takes the article id and an upper-bound id. A failed repository result and a
 * null list both become an empty package rather than an error.
 */
package com.privovio.productionline.template.model.usecase.notification.comment

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.ocean.service.api.variable.Comment
import com.privovio.productionline.template.model.repository.comment.CommentArticleRepository
import com.privovio.productionline.template.model.usecase.notification.comment.data.CommentData
import com.privovio.productionline.template.model.usecase.notification.comment.data.CommentDataPackage
import kotlinx.coroutines.withContext

class LoadingCommentListUseCase(
    private val commentArticleRepository: CommentArticleRepository,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {

    suspend operator fun invoke(articleId: Long, upperBoundArticleId: Long): CommentDataPackage =
        withContext(dispatcherProvider.compute()) {
            // getOrNull turns a failed result into null, and the elvis then yields an empty list
            // instead of throwing. Otherwise each comment is mapped in the order the repository
            // returned it.
            val commentDataList: List<CommentData> = commentArticleRepository
                .getCommentList(
                    articleId,
                    upperBoundArticleId
                )
                .getOrNull()
                ?.map { comment -> toNotificationCommentData(comment = comment) } ?: listOf()

            commentDataList.lastOrNull()?.articleId

            CommentDataPackage(
                commentData = commentDataList
            )
        }

    /**
     * Missing fields get neutral defaults: 0 for id, like count and create time, empty text for
     * image URL, name and content, and false for isLike. contentImages is passed through as is.
     */
    private fun toNotificationCommentData(comment: Comment) : CommentData {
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
}
