/*
 * Declares the data-access contract behind the forum. It covers fetching channel articles, single
 * articles and comments; creating, replying to, deleting, reporting and liking articles; and
 * loading channel managers, channel info and an access token. Every method is suspending and wraps
 * its outcome in a Kotlin Result, so callers branch on success or failure instead of receiving raw
 * values. Several mutating calls return the updated article list, while others return a single
 * Article.Regular or a GetOption.
 */
package com.example.forum.repository.model

import android.content.Context
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.ChannelManagers
import com.example.forum.model.interfacemodel.GetOption

interface ForumRepository {

    suspend fun getSingleArticleFromCache(articleId: Long): Result<Article.Regular>

    suspend fun createArticle(article: Article.Regular, channelId: Long, context: Context): Result<Article.Regular>

    /**
     * Takes baseArticleId as the paging anchor and fetchCount as the number of articles requested;
     * ArticleNeedInfo selects which content is pulled.
     */
    suspend fun getChannelLatestArticle(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        articleNeedInfo: ArticleNeedInfo
    ): Result<List<Article.Regular>>

    /**
     * Two overloads exist: this one is scoped by channelId, while the later one looks up by
     * articleId alone.
     */
    suspend fun getSingleArticle(channelId: Long, articleId: Long, articleNeedInfo: ArticleNeedInfo): Result<Article.Regular>

    suspend fun initCache(article: Article.Regular): Result<List<Article.Regular>>

    suspend fun deleteArticle(article: Article.Regular): Result<List<Article.Regular>>

    suspend fun replyArticle(articleId: Long, reply: Article.Reply, context: Context): Result<Article.Regular>

    /**
     * Same inputs as replyArticle, but yields the whole article list instead of the single replied
     * article.
     */
    suspend fun replyArticleFromList(articleId: Long, reply: Article.Reply, context: Context): Result<List<Article.Regular>>

    suspend fun impeachArticle(article: Article.Regular, reason: String): Result<List<Article.Regular>>

    suspend fun updateByCreateArticle(article: Article.Regular): Result<List<Article.Regular>>

    suspend fun likeArticle(article: Article.Regular): Result<GetOption>

    suspend fun getManagerList(channelId: Long): Result<ChannelManagers>

    suspend fun getRelevantComments(articleList: List<Article.Regular>, fetch: Long): Result<List<Article.Regular>>

    suspend fun getChannelInfo(channelIds: List<Long>): Result<Map<Long, Author>>

    suspend fun getSingleArticle(articleId: Long, articleNeedInfo: ArticleNeedInfo): Result<Article.Regular>

    suspend fun getAccessToken(): Result<String>

    suspend fun unFoldForumData(forumPostData: Article.Regular): Result<List<Article.Regular>>

    suspend fun fetchComments(article: Article.Regular, upperBoundArticleId: Long): Result<Article.Regular>

    suspend fun likeReplyArticle(mainArticleId: Long, replyArticle: Article.Reply): Result<GetOption>

}
