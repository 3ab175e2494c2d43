/*
 * Declares the operations the forum screens call: a whitelist check for user actions, refreshing
 * and paging article lists, and opening a single article. It also covers posting and replying,
 * deleting, reporting, liking posts and replies, unfolding posts, loading comments and refreshing
 * the manager list. Each data operation is suspending and returns a Kotlin Result; only checkAuth
 * returns its value directly.
 */
package com.example.forum.usecase.model

import android.content.Context
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.example.forum.model.data.Article
import com.example.forum.model.data.ChannelManagers
import com.example.forum.model.interfacemodel.GetOption

interface ForumUseCase {

    /**
     * @return white list result which means whether the availability  for user action.
     */
    suspend fun checkAuth(): WhiteListInspectorResult

    suspend fun getSingleArticleFromCache(articleId: Long): Result<Article.Regular>

    suspend fun createArticle(
        channelId: Long,
        article: Article.Regular,
        context: Context
    ): Result<Article.Regular>

    /**
     * 取得指定文章
     * @param channelId 版本號
     * @param articleId 指定文章 id
     * @param articleNeedInfo 從外部帶 ArticleNeedInfo 進來告知要拉什麼內容
     * @return 文章
     */
    suspend fun getForumDetail(
        channelId: Long,
        articleId: Long,
        articleNeedInfo: ArticleNeedInfo
    ): Result<Article.Regular>

    suspend fun initSingleArticle(article: Article.Regular): Result<Article.Regular>

    suspend fun replyArticle(
        articleId: Long,
        reply: Article.Reply,
        context: Context
    ): Result<Article.Regular>

    /**
     * Differs from replyArticle only in returning the full article list rather than the single
     * article.
     */
    suspend fun replyArticleFromList(
        articleId: Long,
        reply: Article.Reply,
        context: Context
    ): Result<List<Article.Regular>>

    /**
     * refreshArticle needs only the channel, while loadPreviousArticle below adds baseArticleId as
     * the point to page from.
     */
    suspend fun refreshArticle(
        channelId: Long,
        articleNeedInfo: ArticleNeedInfo
    ): Result<List<Article.Regular>>

    suspend fun loadPreviousArticle(
        channelId: Long,
        baseArticleId: Long,
        articleNeedInfo: ArticleNeedInfo
    ): Result<List<Article.Regular>>

    suspend fun deleteArticle(article: Article.Regular): Result<List<Article.Regular>>

    suspend fun impeachArticle(
        article: Article.Regular,
        reason: String
    ): Result<List<Article.Regular>>

    suspend fun updateByCreateArticle(article: Article.Regular): Result<List<Article.Regular>>

    suspend fun likeForumPost(forumPostData: Article.Regular): Result<GetOption>

    suspend fun getAccessToken(): Result<String>

    suspend fun updateManagerList(channelId: Long): Result<ChannelManagers>

    suspend fun unFoldForumData(forumPostData: Article.Regular): Result<List<Article.Regular>>

    /**
     * upperBoundArticleId is passed along with baseArticle, and the result is one Article.Regular
     * rather than a list.
     */
    suspend fun fetchComment(
        baseArticle: Article.Regular,
        upperBoundArticleId: Long
    ): Result<Article.Regular>

    /**
     * Replies are liked through the main article id plus the reply itself, mirroring
     * likeReplyArticle on the repository.
     */
    suspend fun likeReply(mainArticleId: Long, replyArticle: Article.Reply): Result<GetOption>
}
