/*
 * Wraps the forum's three web services (commonWeb, oceanWeb, mobileOceanWeb) and a ForumCache
 * behind the ForumRepository interface. Nearly every method switches to the injected dispatcher,
 * calls one service, converts the API models into Article or Author view data, and hands them to
 * forumCache. It then returns what the cache gives back, so callers receive the cache's merged
 * state rather than the raw response. Outcomes travel as Result; blocks run through mapCatching or
 * runCatching turn thrown exceptions into failures, while plain map blocks let them propagate. The
 * cache is the state shared across calls.
 */
package com.example.forum.repository.impl

import android.content.Context
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleStockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.StockTag
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.AuthorInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.Comment
import com.privovio.backend2.ocean.service.api.variable.OceanArticleType
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.ChannelManagers
import com.example.forum.model.data.Image
import com.example.forum.model.interfacemodel.GetOption
import com.example.forum.repository.model.ForumCache
import com.example.forum.repository.model.ForumRepository
import com.example.forum.utils.ImageFileUtil
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * imageFileUtil and dispatcher have defaults, so only the three services and the cache must be
 * supplied. Every suspend method except getAccessToken runs its body on this dispatcher.
 */
class ForumRepositoryImpl(
    private val commonWeb: CommonWeb,
    private val oceanWeb: OceanWeb,
    private val mobileOceanWeb: MobileOceanWeb,
    private val forumCache: ForumCache,
    private val imageFileUtil: ImageFileUtil = ImageFileUtil(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ForumRepository{
    companion object{
        /**
         * Used as the failure message in both null cases of getSingleArticle: a missing article,
         * or one that Article.getViewData rejects.
         */
        private const val GET_SINGLE_ARTICLE_ERROR_MESSAGE = "Article Data is Null"
        /**
         * Page size for fetchComments only; getChannelLatestArticle takes its count from the
         * caller.
         */
        private const val FETCH_COUNT = 10
    }

    /**
     * Fetches one channel's articles older than or around baseArticleId with hidden articles
     * excluded. Null entries and articles that getViewData maps to null are dropped before the
     * list is merged into the cache.
     */
    override suspend fun getChannelLatestArticle(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        articleNeedInfo: ArticleNeedInfo
    ): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            oceanWeb.getChannelLatestArticle(
                baseArticleId = baseArticleId,
                fetchCount = fetchCount,
                includeHideArticle = false,
                channelIds = listOf(channelId),
                articleNeedInfo = articleNeedInfo
            ).map {
                val apiArticleList = it.articles.orEmpty().mapNotNull { article ->
                    article?.let { Article.getViewData(it) }
                }
                // Because this is map rather than mapCatching, an exception thrown by the cache
                // escapes the call instead of becoming a failed Result.
                forumCache.updateFromCache(apiArticleList)
            }
        }
    }

    override suspend fun getManagerList(channelId: Long): Result<ChannelManagers> {
        // Example: creator channelId 5 and managers [7, null, 9] give authorId 5 and
        // managersIdList [7, 9]. A null creator gives authorId 0.
        return withContext(dispatcher) {
            oceanWeb.getManagerList(
                channelId = channelId,
                channelNeedInfo = ChannelNeedInfo()
            ).mapCatching { result ->
                val channelManagers = ChannelManagers(
                    authorId = result.creator?.channelId ?: 0,
                    managersIdList = result.managers?.mapNotNull { it?.channelId } ?: emptyList()
                )
                // Copies the list so appending the creator does not alter channelManagers. In the
                // example above this yields [7, 9, 5], one lookup for managers and creator
                // together.
                val memberList = channelManagers.managersIdList.toMutableList()
                memberList.add(channelManagers.authorId)
                // Called for its effect of filling the cache's author map through
                // updateManagerChannelIdMap. Its Result is not inspected, so a failed lookup does
                // not fail this call.
                getChannelInfo(memberList)
                // Runs after the author lookup, so the cache receives the manager ids once their
                // author data has been requested.
                forumCache.initChannelManagers(channelManagers)
                channelManagers
            }
        }
    }

    /**
     * If the request fails, recoverCatching still applies the like in the cache and returns
     * success; only an exception from the cache in that path yields failure.
     */
    override suspend fun likeArticle(article: Article.Regular): Result<GetOption> {
        return withContext(dispatcher){
            // The cache is updated whether or not the request succeeds
            mobileOceanWeb.likeArticle(article.articleId)
                .map { forumCache.likeArticle(article) }
                .recoverCatching { forumCache.likeArticle(article) }
        }
    }

    /**
     * Fails when data or its article is null, or when the view conversion returns null. Otherwise
     * the article's replyList is replaced with the deduplicated comments, or with an empty list
     * when commentResult is null.
     */
    override suspend fun getSingleArticle(
        articleId: Long,
        articleNeedInfo: ArticleNeedInfo
    ): Result<Article.Regular> {
        return withContext(dispatcher){
            oceanWeb.getSingleArticle(
                articleId = articleId,
                articleNeedInfo = articleNeedInfo
            ).mapCatching { articleApiResult ->
                val apiArticle = articleApiResult.data?.article
                    ?:throw IllegalStateException(GET_SINGLE_ARTICLE_ERROR_MESSAGE)
                // distinct keeps the first of entries that are equal by equals(), so repeated
                // comments in one response appear once.
                val deDuplicateReplyList = articleApiResult.data?.commentResult?.distinct()
                val transformArticle = Article.getViewData(apiArticle)
                    ?:throw IllegalStateException(GET_SINGLE_ARTICLE_ERROR_MESSAGE)
                val finalArticle = transformArticle.copy(
                    replyList = Article.getReplyList(deDuplicateReplyList.orEmpty())
                )
                // The cache's merged copy is returned. If updateFromCache returns an empty list,
                // first() throws and mapCatching reports a failure.
                forumCache.updateFromCache(listOf(finalArticle)).first()
            }
        }
    }

    /**
     * Loads the channel's managers before the article so the cache knows them when the article is
     * merged. The manager call's Result is discarded and never blocks the article fetch.
     */
    override suspend fun getSingleArticle(
        channelId: Long,
        articleId: Long,
        articleNeedInfo: ArticleNeedInfo
    ): Result<Article.Regular> {
        return withContext(dispatcher){
            getManagerList(channelId)
            getSingleArticle(articleId, articleNeedInfo)
        }
    }

    /**
     * The cache computes the unfolded articles itself, with no network call, and the result is
     * then merged through updateFromCache like any fetched list.
     */
    override suspend fun unFoldForumData(forumPostData: Article.Regular): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            runCatching {
                val unfoldArticleList = forumCache.unFoldForumData(forumPostData)
                forumCache.updateFromCache(unfoldArticleList)
            }
        }
    }

    /**
     * Same pattern as likeArticle, but the cache updates a reply under mainArticleId; the request
     * is sent with the reply's own articleId.
     */
    override suspend fun likeReplyArticle(mainArticleId: Long, reply: Article.Reply): Result<GetOption> {
        return withContext(dispatcher){
            // The cache is updated whether or not the request succeeds
            mobileOceanWeb.likeArticle(reply.articleId)
                .map { forumCache.likeReplyArticle(mainArticleId, reply) }
                .recoverCatching { forumCache.likeReplyArticle(mainArticleId, reply) }
        }
    }

    /**
     * Loads up to FETCH_COUNT comments below upperBoundArticleId. A null data field is treated as
     * no comments, so the cache still receives an empty page.
     */
    override suspend fun fetchComments(
        article: Article.Regular,
        upperBoundArticleId: Long
    ): Result<Article.Regular> {
        return withContext(dispatcher){
            oceanWeb.getComments(
                articleId = article.articleId,
                upperBoundArticleId = upperBoundArticleId,
                fetchCount = FETCH_COUNT
            ).map { fetchResult ->
                val apiList = fetchResult.data ?: emptyList()
                val deDuplicateReplyList = apiList.distinct()
                val transformReplyList = Article.getReplyList(deDuplicateReplyList)
                // The cache appends the page to the given article and returns the updated article.
                forumCache.loadMoreComment(transformReplyList, article)
            }
        }
    }

    /**
     * Seeds the cache with an article the caller already holds; any exception from the cache
     * becomes a failed Result.
     */
    override suspend fun initCache(article: Article.Regular): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            runCatching {
                forumCache.updateFromCache(listOf(article))
            }
        }
    }

    /**
     * Returns null when the image has no filePath, so callers can send requests without an image
     * file.
     */
    private fun getResizeImageFile(context: Context, imageResource: Image): File? {
        return imageResource.filePath?.let {filePath->
            imageFileUtil.getCompressImageFile(
                context = context,
                uri = filePath
            )
        }
    }

    /**
     * The reply is sent under this user's own identity (isUseClubToReply false). Its image, if it
     * has a file path, is compressed before upload, and the cache returns the single updated
     * article.
     */
    override suspend fun replyArticle(
        articleId: Long,
        reply: Article.Reply,
        context: Context
    ): Result<Article.Regular> {
        return withContext(dispatcher){
            mobileOceanWeb.replyArticle(
                stockId = String(),
                articleId = articleId,
                content = reply.content,
                isUseClubToReply = false,
                image = getResizeImageFile(context, reply.image)
            ).mapCatching { resultApi ->
                val errorCode = resultApi.errorCode
                // Any error code other than -1 or 0 fails the reply
                if (errorCode != -1 && errorCode != 0) {
                    error(errorCode.toString())
                }
                // A missing newArticleId becomes 0, so the cached reply always carries a non-null
                // id.
                val resultReply = reply.copy(
                    articleId = resultApi.newArticleId ?:0
                )
                forumCache.replyArticle(articleId, resultReply).getSingle()
            }
        }
    }

    /**
     * Converts the draft into request parameters, posts it, and on success stores it in the cache
     * under the server-assigned id.
     */
    override suspend fun createArticle(
        article: Article.Regular,
        channelId: Long,
        context: Context
    ): Result<Article.Regular> {
        return withContext(dispatcher){
            val content = article.content
            val fanpageParam = ArticleAppendClubParam(channelId, false)
            // Each existing stock tag is sent with StockTag.Unchanged.
            val stockTags = article.stockTags.map {
                ArticleStockTag(it.stockId, StockTag.Unchanged)
            }
            // Images with no file path, or whose compression returns null, are left out of the
            // upload instead of failing the request.
            val imageFiles = article.imageSourceList.mapNotNull { image ->
                getResizeImageFile(context,image)
            }
            val articleAppendParam = ArticleAppendParam(
                stockTags = stockTags,
                imageFiles = imageFiles
            )
            mobileOceanWeb.createArticle(
                content = content,
                fanpageParam = fanpageParam,
                articleAppendParam = articleAppendParam
            ).mapCatching { apiResult ->
                if (apiResult.isSuccess != true) {
                    // Reached when isSuccess is false or null; the thrown message becomes the
                    // failure's message.
                    error(apiResult.errorMessage.toString())
                }
                // A null newArticleId becomes 0, and that value is also the key used in the cache.
                val createdArticle = article.copy(
                    articleId = apiResult.newArticleId ?: 0
                )
                forumCache.createArticle(createdArticle.articleId, createdArticle)
            }
        }
    }

    /**
     * Purely local: lets the cache place a newly created article and return the resulting list.
     */
    override suspend fun updateByCreateArticle(article: Article.Regular): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            runCatching {
                forumCache.updateByCreateArticle(article)
            }
        }
    }

    /**
     * Builds, per head article, replies from the lightweight comment data, taking author names and
     * images from the cache.
     */
    override suspend fun getRelevantComments(articleList: List<Article.Regular>, fetch: Long): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            val articleIds = articleList.map { it.articleId }
            oceanWeb.getRelevantComments(articleIds, fetch).mapCatching { response ->
                val apiData = response.data.orEmpty()

                // Keyed by headArticleId; a repeated head id overwrites the earlier entry, and a
                // head with no usable comments still gets an empty list.
                val commentResult = mutableMapOf<Long, List<Article.Reply>>()
                apiData.forEach { relevantComments ->
                    val commentList = mutableListOf<Comment>()
                    relevantComments.comments.forEach{ relevantApiData ->
                        val replyAuthorChannelId = relevantApiData.memberChannelId ?: return@forEach
                        forumCache.getAuthorByMemberChannelId(replyAuthorChannelId)?.let { viewData ->
                            relevantApiData.let {
                                Comment(
                                    articleId = it.id,
                                    articleType = OceanArticleType.ArticleReply,
                                    authorInfo = AuthorInfo(
                                        channelId = replyAuthorChannelId,
                                        channelName = viewData.channelName,
                                        image = viewData.image
                                    ),
                                    content = it.content,
                                    contentImage = it.imageUrl,
                                    createTime = it.cTime?.toLong(),
                                    likeCount = 0
                                )
                            }?.let { commentList.add(it) }
                        }
                    }
                    commentResult[relevantComments.headArticleId] = Article.getReplyList(commentList)
                }
                // The cache merges these replies into its articles and returns the updated list.
                forumCache.updateRelevantComments(commentResult)
            }
        }
    }

    /**
     * Resolves channel ids to authors, keeps only entries that have an id, a name and an image,
     * and records the map in the cache.
     */
    override suspend fun getChannelInfo(channelIds: List<Long>): Result<Map<Long, Author>> {
        return withContext(dispatcher){
            oceanWeb.getSimpleChannelInfo(channelIds).mapCatching { response ->
                val channelInfoList = response.channelInfo.orEmpty()
                // Example: entries (1, "A", img) and (2, null, img) give {1: A}. If an id appears
                // twice, associateBy keeps the last entry.
                channelInfoList.mapNotNull {channelInfo ->
                    channelInfo.channelId?.let { channelId ->
                        channelInfo.channelName?.let { name ->
                            channelInfo.image?.let { image ->
                                Author(
                                    channelId = channelId,
                                    channelName = name,
                                    image = image
                                )
                            }
                        }
                    }
                }.let {  authorList ->
                    authorList.associateBy { it.channelId }
                }.also {
                    // The map is stored in the cache and is also the value returned.
                    forumCache.updateManagerChannelIdMap(it)
                }
            }
        }
    }

    /**
     * Same request and error handling as replyArticle, but returns every cached article instead of
     * only the replied one, for list screens.
     */
    override suspend fun replyArticleFromList(
        articleId: Long,
        reply: Article.Reply,
        context: Context
    ): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            mobileOceanWeb.replyArticle(
                stockId = String(),
                articleId = articleId,
                content = reply.content,
                isUseClubToReply = false,
                image = getResizeImageFile(context, reply.image)
            ).mapCatching { resultApi ->
                val errorCode = resultApi.errorCode
                // Any error code other than -1 or 0 fails the reply
                if (errorCode != -1 && errorCode != 0) {
                    error(errorCode.toString())
                }
                val resultReply = reply.copy(
                    articleId = resultApi.newArticleId ?:0
                )
                forumCache.replyArticle(articleId, resultReply).getAll()
            }
        }
    }

    /**
     * On a successful delete the article is removed from the cache; if the cache returns null, the
     * caller gets an empty list.
     */
    override suspend fun deleteArticle(article: Article.Regular): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            oceanWeb.deleteArticle(article.articleId)
                .mapCatching {
                    forumCache.deleteArticle(article.articleId)?.getAll() ?: emptyList()
                }
        }
    }

    /**
     * A successful report removes the article from the cache exactly as deleteArticle does.
     */
    override suspend fun impeachArticle(article: Article.Regular, reason: String): Result<List<Article.Regular>> {
        return withContext(dispatcher){
            oceanWeb.impeachArticle(article.articleId, reason)
                .mapCatching {
                    forumCache.deleteArticle(article.articleId)?.getAll() ?: emptyList()
                }
        }
    }

    /**
     * Reads only the cache; an exception from the lookup becomes a failed Result.
     */
    override suspend fun getSingleArticleFromCache(articleId: Long): Result<Article.Regular> {
        return withContext(dispatcher){
            runCatching {
                forumCache.getSingleArticle(articleId)
            }
        }
    }

    override suspend fun getAccessToken(): Result<String> {
        // Runs on the caller's context, without the dispatcher switch used elsewhere.
        return commonWeb.getAccessToken().map {
            it.accessToken ?: ""
        }
    }
}
