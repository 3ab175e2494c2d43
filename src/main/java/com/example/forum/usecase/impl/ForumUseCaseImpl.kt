/*
 * Adapts a ForumRepository to the ForumUseCase interface by running each repository call on an
 * injected coroutine dispatcher, which defaults to Dispatchers.Default. Most methods return the
 * repository Result unchanged. The two article-list loaders make a second repository call to
 * attach related comments, and initSingleArticle keeps only the first article that comes back from
 * the cache. No state is held beyond the constructor arguments, so the methods need no call order.
 * checkAuth and getAccessToken do not switch dispatchers and run in the caller's coroutine
 * context.
 */
package com.example.forum.usecase.impl

import android.content.Context
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.example.forum.model.data.Article
import com.example.forum.model.data.ChannelManagers
import com.example.forum.model.interfacemodel.GetOption
import com.example.forum.model.interfacemodel.WhiteListUseCase
import com.example.forum.repository.model.ForumRepository
import com.example.forum.usecase.model.ForumUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * fetchCount sets the page size for both list loaders, and whiteListUseCase is used only by
 * checkAuth.
 */
class ForumUseCaseImpl(
    private val forumRepository: ForumRepository,
    private val fetchCount: Int,
    private val whiteListUseCase: WhiteListUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ForumUseCase {
    companion object {
        /**
         * Passed as the fetch argument of getRelevantComments by both refreshArticle and
         * loadPreviousArticle.
         */
        private const val NICE_SUBSCRIBE_ID = 5L
    }

    /**
     * Loads a channel page with a base article id of 0 and then attaches comments to it;
     * loadPreviousArticle differs only in passing the caller's base id.
     */
    override suspend fun refreshArticle(
        channelId: Long,
        articleNeedInfo: ArticleNeedInfo,
    ): Result<List<Article.Regular>> {
        return withContext(dispatcher) {
            // If this fetch fails, mapCatching skips the lambda and the failure is returned as is,
            // so no comment request is made. An exception thrown inside the lambda also becomes a
            // failed Result rather than escaping.
            forumRepository.getChannelLatestArticle(
                channelId = channelId,
                baseArticleId = 0,
                fetchCount = fetchCount,
                articleNeedInfo = articleNeedInfo
            ).mapCatching { articleList ->
                val result = forumRepository.getRelevantComments(
                    articleList = articleList,
                    fetch = NICE_SUBSCRIBE_ID
                )
                // Keep the articles without comments if fetching comments fails
                result.getOrElse { articleList }
            }
        }
    }

    /**
     * Pages from the caller's baseArticleId using the same fetch-then-comments pipeline as
     * refreshArticle, so a failure in the comment step still yields the uncommented list.
     */
    override suspend fun loadPreviousArticle(
        channelId: Long,
        baseArticleId: Long,
        articleNeedInfo: ArticleNeedInfo,
    ): Result<List<Article.Regular>> {
        return withContext(dispatcher) {
            // Arguments are positional here, so their order must match the repository parameter
            // order of channel id, base id, then count.
            forumRepository.getChannelLatestArticle(
                channelId,
                baseArticleId,
                fetchCount,
                articleNeedInfo = articleNeedInfo
            ).mapCatching { articleList ->
                val result = forumRepository.getRelevantComments(
                    articleList = articleList,
                    fetch = NICE_SUBSCRIBE_ID
                )
                // Keep the articles without comments if fetching comments fails
                result.getOrElse { articleList }
            }
        }
    }

    override suspend fun updateManagerList(channelId: Long): Result<ChannelManagers> {
        return withContext(dispatcher) {
            forumRepository.getManagerList(channelId = channelId)
        }
    }

    override suspend fun likeForumPost(forumPostData: Article.Regular): Result<GetOption> {
        return withContext(dispatcher) {
            forumRepository.likeArticle(forumPostData)
        }
    }

    override suspend fun likeReply(mainArticleId: Long, reply: Article.Reply): Result<GetOption> {
        return withContext(dispatcher) {
            forumRepository.likeReplyArticle(mainArticleId, reply)
        }
    }

    override suspend fun unFoldForumData(forumPostData: Article.Regular): Result<List<Article.Regular>> {
        return withContext(dispatcher) {
            forumRepository.unFoldForumData(forumPostData)
        }
    }

    override suspend fun getForumDetail(
        channelId: Long,
        articleId: Long,
        articleNeedInfo: ArticleNeedInfo,
    ): Result<Article.Regular> {
        return withContext(dispatcher) {
            forumRepository.getSingleArticle(
                channelId = channelId,
                articleId = articleId,
                articleNeedInfo = articleNeedInfo
            )
        }
    }

    override suspend fun fetchComment(
        baseArticle: Article.Regular,
        upperBoundArticleId: Long,
    ): Result<Article.Regular> {
        return withContext(dispatcher) {
            forumRepository.fetchComments(
                article = baseArticle,
                upperBoundArticleId = upperBoundArticleId,
            )
        }
    }

    /**
     * Seeds the repository cache with one article and returns the first article of the list that
     * comes back.
     */
    override suspend fun initSingleArticle(article: Article.Regular): Result<Article.Regular> {
        return withContext(dispatcher) {
            forumRepository.initCache(article = article).mapCatching {
                // first() throws on an empty list, and mapCatching turns that exception into a
                // failed Result instead of a crash.
                it.first()
            }
        }
    }

    override suspend fun replyArticle(
        articleId: Long,
        reply: Article.Reply,
        context: Context,
    ): Result<Article.Regular> {
        return withContext(dispatcher) {
            forumRepository.replyArticle(articleId, reply, context)
        }
    }

    /**
     * Same reply as replyArticle, but the result is a list of articles rather than a single
     * updated article.
     */
    override suspend fun replyArticleFromList(
        articleId: Long,
        reply: Article.Reply,
        context: Context,
    ): Result<List<Article.Regular>> {
        return withContext(dispatcher) {
            forumRepository.replyArticleFromList(articleId, reply, context)
        }
    }

    override suspend fun createArticle(
        channelId: Long,
        article: Article.Regular,
        context: Context,
    ): Result<Article.Regular> {
        return withContext(dispatcher) {
            // The repository takes the article before the channel id, which is the reverse of this
            // method's parameter order.
            forumRepository.createArticle(article, channelId, context)
        }
    }

    override suspend fun updateByCreateArticle(article: Article.Regular): Result<List<Article.Regular>> {
        return withContext(dispatcher) {
            forumRepository.updateByCreateArticle(article)
        }
    }

    override suspend fun deleteArticle(article: Article.Regular): Result<List<Article.Regular>> {
        return withContext(dispatcher) {
            forumRepository.deleteArticle(article)
        }
    }

    override suspend fun impeachArticle(
        article: Article.Regular,
        reason: String,
    ): Result<List<Article.Regular>> {
        return withContext(dispatcher) {
            forumRepository.impeachArticle(article, reason)
        }
    }

    override suspend fun getSingleArticleFromCache(articleId: Long): Result<Article.Regular> {
        return withContext(dispatcher) {
            forumRepository.getSingleArticleFromCache(articleId)
        }
    }

    /**
     * Delegates directly to the white-list use case, which returns its result type without a
     * Result wrapper and without a dispatcher switch.
     */
    override suspend fun checkAuth(): WhiteListInspectorResult {
        return whiteListUseCase.invoke()
    }

    /**
     * Runs in the caller's context, unlike the repository calls above that go through withContext.
     */
    override suspend fun getAccessToken(): Result<String> {
        return forumRepository.getAccessToken()
    }
}
