/*
 * Declares how one page of an article's comments is loaded, bounded by an upper id and a count and
 * wrapped in a Result.
 */
package com.example.forum.mobilephonebinding.datasource.comment

import com.privovio.backend2.ocean.service.api.variable.Comment

interface CommentArticleRepository {

    suspend fun getCommentList(
        articleId: Long,
        upperBoundArticleId: Long,
        fetchCount: Int
    ): Result<List<Comment>>

}
