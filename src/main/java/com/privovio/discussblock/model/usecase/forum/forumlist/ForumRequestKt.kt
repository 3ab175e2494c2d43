@file:JvmName("ForumRequestKt")

package com.privovio.discussblock.model.usecase.forum.forumlist

import com.privovio.discussblock.model.repository.forum.forumlist.ForumRequest as RepositoryForumRequest

/**
 * The `when` has no else branch, so adding a ForumRequest subtype stops compiling until it is
 * mapped here.
 */
fun ForumRequest.toRepositoryRequest(): RepositoryForumRequest {
    return when (this) {
        is ForumRequest.Stock.PopularArticle -> {
            // Popular lists page by skipCount; latest lists page from baseArticleId.
            RepositoryForumRequest.Stock.PopularArticle(stockIds, skipCount, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle)
        }
        is ForumRequest.Stock.LatestArticle -> {
            RepositoryForumRequest.Stock.LatestArticle(stockIds, baseArticleId, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle)
        }
        is ForumRequest.Channel.PopularArticle -> {
            RepositoryForumRequest.Channel.PopularArticle(channelIds, skipCount, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle)
        }
        is ForumRequest.Channel.LatestArticle -> {
            RepositoryForumRequest.Channel.LatestArticle(channelIds, baseArticleId, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle)
        }
        is ForumRequest.FollowedChannel.LatestArticle -> {
            // Takes categories instead of articleNeedInfo.
            RepositoryForumRequest.FollowedChannel.LatestArticle(baseArticleId, fetchCount, categories, skipCache, isIncludeLimitedAskArticle)
        }
        is ForumRequest.Bookmark -> {
            // Carries no stock or channel ids.
            RepositoryForumRequest.Bookmark(skipCount, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle)
        }
    }
}
