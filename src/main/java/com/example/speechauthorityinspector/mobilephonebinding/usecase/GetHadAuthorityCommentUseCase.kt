/*
 * Fetches a page of comments for an article and narrows it to those whose author has phone
 * authentication or is the given user. The page is fetched first and then handed to
 * FilterHadAuthorityUserUseCase, keyed by each author's channel id. The result pairs the filtered
 * comments with the full fetched page.
 */
package com.example.speechauthorityinspector.mobilephonebinding.usecase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.ocean.service.api.variable.Comment
import com.example.forum.mobilephonebinding.datasource.comment.CommentArticleRepository
import com.example.speechauthorityinspector.mobilephonebinding.usecase.data.FilterPackage
import kotlinx.coroutines.withContext

/**
 * 查詢可以發言的留言
 */
class GetHadAuthorityCommentUseCase(
    private val commentArticleRepository: CommentArticleRepository,
    private val filterHadAuthorityUserUseCase: FilterHadAuthorityUserUseCase,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {
    suspend operator fun invoke(
        articleId: Long,
        upperBoundArticleId: Long,
        count: Int,
        userChannelId: Long? = null
    ): Result<FilterPackage<Comment>> {
        return withContext(dispatcherProvider.compute()) {
            val list = getComment(articleId, upperBoundArticleId, count)
            val hadAuthorityCommentResult =
                filterHadAuthorityUserUseCase(
                    list,
                    { comment -> comment.authorInfo?.channelId },
                    userChannelId = userChannelId
                )
            // A failed filter stays a failure, while on success both the kept comments and the
            // unfiltered page are returned.
            hadAuthorityCommentResult.map { FilterPackage(it, list) }
        }

    }

    private suspend fun getComment(
        articleId: Long,
        upperBoundArticleId: Long,
        fetchCount: Int
    ): List<Comment> {
        val result = commentArticleRepository
            .getCommentList(
                articleId,
                upperBoundArticleId,
                fetchCount
            )
        // A failed fetch becomes an empty page, so the filter then runs on an empty list and the
        // fetch error never reaches the caller.
        return result.getOrElse {
            emptyList()
        }
    }
}
