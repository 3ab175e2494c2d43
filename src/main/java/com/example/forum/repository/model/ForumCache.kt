package com.example.forum.repository.model

import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.ChannelManagers
import com.example.forum.model.interfacemodel.GetOption

/**
 * For new entity layer had [Article.Regular] and [Article.Reply]
 * only with new entity layer , the [initChannelManagers]、
 * [updateManagerChannelIdMap] [updateFromCache] [loadMoreComment] [updateRelevantComments]
 *
 * have to discuss is this module belong to UseCase or data layer?
 */
interface ForumCache {
    /**
     * Get single article by [articleId]
     */
    suspend fun getSingleArticle(articleId: Long): Article.Regular

    /**
     * The id is passed apart from the article, so the cache entry is stored under this id and not
     * one read from the article.
     */
    suspend fun createArticle(articleId: Long, article: Article.Regular): Article.Regular

    suspend fun deleteArticle(articleId: Long): GetOption?

    suspend fun replyArticle(articleId: Long, reply: Article.Reply): GetOption

    suspend fun likeArticle(data: Article.Regular): GetOption

    suspend fun likeReplyArticle(mainArticleId: Long, replyArticle: Article.Reply): GetOption

    /**
     * Init new entity class [ChannelManagers] object
     */
    suspend fun initChannelManagers(channelManagers: ChannelManagers)

    /**
     * Replaces the member channel id to Author lookup that getAuthorByMemberChannelId reads.
     */
    suspend fun updateManagerChannelIdMap(map: Map<Long, Author>)

    /**
     * Update local article list
     */
    suspend fun updateFromCache(list: List<Article.Regular>): List<Article.Regular>

    /**
     * This and the next two return the whole article list after the change, so the caller can
     * redraw from one result.
     */
    suspend fun updateByCreateArticle(article: Article.Regular): List<Article.Regular>

    suspend fun unFoldForumData(data: Article.Regular): List<Article.Regular>

    suspend fun updateRelevantComments(map: Map<Long, List<Article.Reply>>): List<Article.Regular>

    suspend fun loadMoreComment(
        replyList: List<Article.Reply>,
        baseArticle: Article.Regular
    ): Article.Regular

    /**
     * Null when no Author is known for this id.
     */
    suspend fun getAuthorByMemberChannelId(memberChannelId: Long): Author?
}
