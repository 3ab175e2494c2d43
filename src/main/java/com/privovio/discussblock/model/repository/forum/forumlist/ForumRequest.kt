/*
 * Describes what to fetch for a forum article list as a closed set of immutable request types,
 * grouped by source: stocks, channels, bookmarks and followed channels. Each base class takes the
 * shared values from the subclass's constructor arguments and hands them up to ForumRequest.
 * Popular-style requests page by a skip count, while latest-style requests page from a base
 * article id. Being sealed, a `when` over ForumRequest can cover every case without an else
 * branch.
 */
package com.privovio.discussblock.model.repository.forum.forumlist

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.discussblock.model.vo.ChannelCategory

/**
 * fetchCount and skipCache are open so that each data class can redeclare them, which puts them
 * into its equals, hashCode and copy.
 */
sealed class ForumRequest(open val fetchCount: Int, open val skipCache: Boolean) {
    /**
     * Identifies a request by stock id strings; the two subclasses differ only in how they page.
     */
    sealed class Stock(
        open val stockIds: List<String>,
        fetchCount: Int,
        open val articleNeedInfo: ArticleNeedInfo,
        skipCache: Boolean,
        open val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(fetchCount, skipCache) {
        /**
         * skipCount is an override, so IPopular must declare it; it gives how many articles to
         * pass over before the fetchCount articles to return.
         */
        data class PopularArticle(
            override val stockIds: List<String>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
            override val isIncludeLimitedAskArticle: Boolean
        ) : Stock(stockIds, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle),
            IPopular

        /**
         * baseArticleId comes from ILatest and marks the article that paging continues from,
         * rather than an offset.
         */
        data class LatestArticle(
            override val stockIds: List<String>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
            override val isIncludeLimitedAskArticle: Boolean,
        ) : Stock(stockIds, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle),
            ILatest
    }

    /**
     * Same shape as Stock, but channels are keyed by Long ids instead of strings.
     */
    sealed class Channel(
        open val channelIds: List<Long>,
        fetchCount: Int,
        open val articleNeedInfo: ArticleNeedInfo,
        skipCache: Boolean,
        open val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(fetchCount, skipCache) {
        data class PopularArticle(
            override val channelIds: List<Long>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
            override val isIncludeLimitedAskArticle: Boolean,
        ) : Channel(channelIds, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle),
            IPopular

        data class LatestArticle(
            override val channelIds: List<Long>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
            override val isIncludeLimitedAskArticle: Boolean,
        ) : Channel(channelIds, fetchCount, articleNeedInfo, skipCache, isIncludeLimitedAskArticle),
            ILatest
    }

    /**
     * Pages by skipCount like the popular requests but does not implement IPopular, so a check for
     * that type does not match it.
     */
    data class Bookmark(
        val skipCount: Int,
        override val fetchCount: Int,
        val articleNeedInfo: ArticleNeedInfo,
        override val skipCache: Boolean,
        val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(fetchCount, skipCache)

    /**
     * Carries ChannelCategory values instead of ids and has only a latest-style variant.
     */
    sealed class FollowedChannel(
        fetchCount: Int,
        open val categories: List<ChannelCategory>,
        skipCache: Boolean,
        open val isIncludeLimitedAskArticle: Boolean
    ) : ForumRequest(fetchCount, skipCache) {
        /**
         * Passes fetchCount, categories, skipCache and the limited-ask flag up unchanged, so the
         * inherited fields match this class's own.
         */
        data class LatestArticle(
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val categories: List<ChannelCategory>,
            override val skipCache: Boolean,
            override val isIncludeLimitedAskArticle: Boolean
        ) : FollowedChannel(
            fetchCount,
            categories,
            skipCache,
            isIncludeLimitedAskArticle
        ),
            ILatest
    }
}
