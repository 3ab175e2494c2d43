/*
 * Implements the notification repository on top of OceanWeb. Each request moves onto the compute
 * dispatcher, asks the article service for a chosen set of fields, and maps the returned article
 * objects into view data. The two public methods share only the injected web client and dispatcher
 * provider, so they can be called in any order. A failed request passes through as a failed
 * Result, and mapCatching turns any exception thrown while mapping into a failure as well.
 */
package com.privovio.productionline.template.model.repository.notification

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.notification.data.NotificationContentData
import com.privovio.productionline.template.view.notification.list.data.NotificationListData
import kotlinx.coroutines.withContext

/**
 * Passing a different dispatcher provider changes which dispatcher both methods run on.
 */
class NotificationRepositoryImpl constructor(
    private val oceanWeb: OceanWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : NotificationRepository {

    override suspend fun getChannelLatestNotification(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int
    ): Result<List<NotificationListData>> = withContext(dispatcherProvider.compute()) {
        // The list request asks for the title, text, channel, author image and stock tags; the
        // mapper below does not read the title.
        val articleNeedInfo =
            ArticleNeedInfo().apply {
                add(ArticleNeedInfo.NeedInfo.Title)
                add(ArticleNeedInfo.NeedInfo.Content)
                add(ArticleNeedInfo.NeedInfo.LocationChannelInfo)
                add(ArticleNeedInfo.NeedInfo.AuthorInfo)
                add(ArticleNeedInfo.NeedInfo.StockTags)
            }

        // Hidden articles are excluded and only the single channelId is queried. baseArticleId and
        // fetchCount pass through unchanged, so paging depends on how the service reads them.
        val articleResult = oceanWeb.getChannelLatestArticle(
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            includeHideArticle = false,
            channelIds = listOf(channelId),
            articleNeedInfo = articleNeedInfo
        )

        articleResult.mapCatching {
            // A null articles list or null entries give fewer rows rather than an error. For
            // example, three entries with one null give at most two rows.
            it.articles?.filterNotNull().toNotificationItemList()
        }
    }

    /**
     * The receiver is a nullable list, so a null input maps to an empty list.
     */
    private fun List<Article>?.toNotificationItemList(): List<NotificationListData> {
        return this.orEmpty().mapNotNull { article ->
            val channelName = article.locationChannelInfo?.channelName
            // Only the first stock tag's name is used, and with no tags the row's name is null.
            val stockName = article.stockTags?.firstOrNull()?.commName
            // Articles without an ID are dropped from the list instead of being given a default
            // ID.
            val notificationId = article.articleId ?: return@mapNotNull null
            val stockListImage = article.authorInfo?.image.orEmpty()
            val content = article.content.orEmpty()
            // A missing creation time becomes 0, and the row is kept.
            val createtime = article.createTime ?: 0L
            // The channel name fills authorName, and the author's image fills authorImageUrl.
            NotificationListData(
                articleId = notificationId,
                authorName = channelName,
                commName = stockName,
                authorImageUrl = stockListImage,
                content = content,
                createTime = createtime
            )
        }
    }

    override suspend fun getTargetNotificationArticle(articleId: Long): Result<NotificationContentData> =
        withContext(dispatcherProvider.compute()) {
            // The detail request asks for more fields than the list does, including images, video
            // and source URLs, counts and the like state. Not all of them are read below.
            val articleNeedInfo =
                ArticleNeedInfo().apply {
                    add(ArticleNeedInfo.NeedInfo.Title)
                    add(ArticleNeedInfo.NeedInfo.Content)
                    add(ArticleNeedInfo.NeedInfo.ContentImage)
                    add(ArticleNeedInfo.NeedInfo.MultipleImages)
                    add(ArticleNeedInfo.NeedInfo.ContentVideoUrl)
                    add(ArticleNeedInfo.NeedInfo.SourceUrl)
                    add(ArticleNeedInfo.NeedInfo.LikeCount)
                    add(ArticleNeedInfo.NeedInfo.StockTags)
                    add(ArticleNeedInfo.NeedInfo.ReplyCount)
                    add(ArticleNeedInfo.NeedInfo.IsLikedAndIsDisliked)
                    add(ArticleNeedInfo.NeedInfo.AuthorInfo)
                }
            val requestResult = oceanWeb.getSingleArticle(
                articleId = articleId,
                articleNeedInfo = articleNeedInfo
            )
            // A successful response with no article inside does not fail. Every field falls back
            // to a default, giving an item with articleId 0 and empty content.
            requestResult.mapCatching { article ->
                val data = article.data?.article
                val stockList = data?.stockTags ?: listOf()
                // Stock tags lacking either a key or a name are skipped. So tags (key A, name X)
                // and (no key, name Y) map to one StockNameData.
                val stockNameList = stockList.mapNotNull {
                    if (it.commKey != null && it.commName != null) {
                        StockNameData(stockNumber = it.commKey!!, stockName = it.commName!!)
                    } else {
                        null
                    }
                }
                val notificationId = data?.articleId ?: 0L
                val authorImage = data?.authorInfo?.image.orEmpty()
                val channelName = data?.authorInfo?.channelName.orEmpty()
                val content = data?.content.orEmpty()
                // multipleImages, not the single content image, fills contentImageUrl.
                val imageUrls = data?.multipleImages.orEmpty()
                val createTime = data?.createTime ?: 0L
                // A missing like state, like count or reply count defaults to false or 0.
                val isLiked = data?.isLiked ?: false
                val likeCount = data?.likeCount ?: 0
                val replyCount = data?.replyCount ?: 0
                NotificationContentData(
                    articleId = notificationId,
                    authorImageUrl = authorImage,
                    authorName = channelName,
                    createTime = createTime,
                    content = content,
                    stockTagList = stockNameList,
                    isLike = isLiked,
                    likeCount = likeCount,
                    commentCount = replyCount,
                    contentImageUrl = imageUrls
                )
            }
        }
}
