/*
 * Loads comments by passing the arguments unchanged to OceanWeb getComments on the compute
 * dispatcher. A missing data list becomes an empty list. A failed Result passes through unchanged,
 * and an exception thrown while mapping becomes a failure.
 */
package com.example.forum.mobilephonebinding.datasource.comment

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.Comment
import kotlinx.coroutines.withContext

/**
 * Without an explicit provider, a DefaultDispatcherProvider supplies the compute context.
 */
class CommentArticleRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : CommentArticleRepository {

    override suspend fun getCommentList(
        articleId: Long,
        upperBoundArticleId: Long,
        fetchCount: Int
    ): Result<List<Comment>> {
        // Switches context only for the duration of the call and returns the Result to the
        // caller's context.
        return withContext(dispatcherProvider.compute()) {
            oceanWeb
                .getComments(
                    articleId = articleId,
                    upperBoundArticleId = upperBoundArticleId,
                    fetchCount = fetchCount
                )
                .mapCatching { it.data ?: listOf() }
        }
    }

}
