/*
 * Fetches the latest articles of a single channel from OceanWeb on the dispatcher provider's
 * compute context. The one channel id is wrapped in a list, and hidden articles are always
 * excluded from the request. On success, null entries are dropped from the article list, and a
 * missing list becomes an empty one. A failed Result passes through unchanged, and an exception
 * thrown inside the mapping turns into a failure.
 */
package com.example.forum.mobilephonebinding.datasource.article

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.example.speechauthorityinspector.mobilephonebinding.datasource.article.ArticleRepository
import kotlinx.coroutines.withContext

/**
 * The default provider is used unless another is passed in.
 */
class ArticleRepositoryImpl(private val oceanWeb: OceanWeb,
                            private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ArticleRepository {

    override suspend fun getChannelLatestArticle(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        articleNeedInfo: ArticleNeedInfo
    ): Result<List<Article>> {
        return withContext(dispatcherProvider.compute()) {
            oceanWeb
                .getChannelLatestArticle(
                    baseArticleId = baseArticleId,
                    fetchCount = fetchCount,
                    includeHideArticle = false,
                    channelIds = listOf(channelId),
                    articleNeedInfo = articleNeedInfo
                )
                .mapCatching { it.articles?.filterNotNull() ?: listOf() }
        }
    }
}
