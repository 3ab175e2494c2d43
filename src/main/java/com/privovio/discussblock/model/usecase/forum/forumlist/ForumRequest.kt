/*
 * Describes the forum list queries the use-case layer can make as a sealed hierarchy, grouped by
 * source: stocks, channels, followed channels and bookmarks. Popular and bookmark requests page by
 * a skip count, while latest requests page from a base article id, through members overridden from
 * IPopular or ILatest. Requests that omit article detail or categories get the lazily built
 * companion defaults. Callers build one of these, then call toRepositoryRequest, which copies its
 * fields one-to-one into the repository request of the same shape.
 */
package com.privovio.discussblock.model.usecase.forum.forumlist

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.discussblock.model.vo.ChannelCategory
import com.privovio.discussblock.model.repository.forum.forumlist.ForumRequest as RepositoryForumRequest

/**
 * Every variant carries fetchCount and skipCache, so code holding only the base type can read page
 * size and cache bypass without checking the variant.
 */
sealed class ForumRequest(
    open val fetchCount: Int,
    open val skipCache: Boolean
) {
    companion object {
        /**
         * Built on first use and then returned as the same instance to every request that leaves
         * articleNeedInfo at its default, so any change made to it after creation would reach all
         * of those requests.
         */
        private val needInfo: ArticleNeedInfo by lazy {
            ArticleNeedInfo().apply {
                addArticleInteractAppendInfo()
                addNewsArticleInfo()
                addQuestionArticleInfo()
                addArticleContentAppendInfo()
                addArticleViewerInfo()
                addArticleRetweetInfo()
                addAuthorInfo()
                addClubAppendInfo()
            }
        }
        private val channelCategories: List<ChannelCategory> by lazy {
            //預設只帶People這個ChannelCategory
            listOf(ChannelCategory.People)
        }
    }

    /**
     * 標的
     */
    sealed class Stock(
        open val stockIds: List<String>,
        fetchCount: Int,
        open val articleNeedInfo: ArticleNeedInfo,
        skipCache: Boolean,
        open val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(
        fetchCount,
        skipCache
    ) {
        /**
         * Pages by offset: skipCount items are passed over before fetchCount are taken, so the
         * second page of 20 uses skipCount 20 and fetchCount 20.
         */
        data class PopularArticle(
            override val stockIds: List<String>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo,
            override val isIncludeLimitedAskArticle: Boolean
        ) : Stock(
            stockIds,
            fetchCount,
            articleNeedInfo,
            skipCache,
            isIncludeLimitedAskArticle
        ), IPopular

        data class LatestArticle @JvmOverloads constructor(
            override val stockIds: List<String>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo,
            override val isIncludeLimitedAskArticle: Boolean
        ) : Stock(
            stockIds,
            fetchCount,
            articleNeedInfo,
            skipCache,
            isIncludeLimitedAskArticle
        ), ILatest
    }

    /**
     * 頻道
     */
    sealed class Channel(
        open val channelIds: List<Long>,
        fetchCount: Int,
        skipCache: Boolean,
        open val articleNeedInfo: ArticleNeedInfo,
        open val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(
        fetchCount,
        skipCache
    ) {
        data class PopularArticle(
            override val channelIds: List<Long>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo,
            override val isIncludeLimitedAskArticle: Boolean
        ) : Channel(
            channelIds,
            fetchCount,
            skipCache,
            articleNeedInfo,
            isIncludeLimitedAskArticle
        ), IPopular

        /**
         * Pages from baseArticleId rather than an offset, so the next page is anchored to an
         * article the caller already has, not to a position in the list.
         */
        data class LatestArticle(
            override val channelIds: List<Long>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo,
            override val isIncludeLimitedAskArticle: Boolean
        ) : Channel(
            channelIds,
            fetchCount,
            skipCache,
            articleNeedInfo,
            isIncludeLimitedAskArticle
        ), ILatest
    }

    /**
     * 追蹤頻道
     */
    sealed class FollowedChannel(
        fetchCount: Int,
        skipCache: Boolean,
        open val categories: List<ChannelCategory>,
        open val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(
        fetchCount,
        skipCache
    ) {
        /**
         * Carries categories instead of articleNeedInfo, and defaults them to channelCategories.
         * The repository request is therefore built with categories in the slot where the other
         * variants pass article detail.
         */
        data class LatestArticle(
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val categories: List<ChannelCategory> = channelCategories,
            override val isIncludeLimitedAskArticle: Boolean
        ) : FollowedChannel(
            fetchCount,
            skipCache,
            categories,
            isIncludeLimitedAskArticle
        ), ILatest
    }

    /**
     * 收藏
     */
    data class Bookmark(
        val skipCount: Int,
        override val fetchCount: Int,
        override val skipCache: Boolean,
        val articleNeedInfo: ArticleNeedInfo = needInfo,
        val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(
        fetchCount,
        skipCache
    )
}

/**
 * The when is exhaustive over the sealed types, so a new variant will not compile until it gets a
 * branch here. Arguments are positional and follow the repository constructors' order, not this
 * class's: Channel takes skipCache before articleNeedInfo, yet articleNeedInfo goes first here.
 */
fun ForumRequest.toRepositoryRequest(): RepositoryForumRequest {
    return when (this) {
        is ForumRequest.Stock.PopularArticle -> {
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
            // No article detail is sent for followed channels; the category list takes its place.
            RepositoryForumRequest.FollowedChannel.LatestArticle(baseArticleId, fetchCount, categories, skipCache, isIncludeLimitedAskArticle)
        }
        is ForumRequest.Bookmark -> {
            RepositoryForumRequest.Bookmark(skipCount, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle)
        }
    }
}
