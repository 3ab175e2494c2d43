/*
 * Fetches a page of a channel's articles older than a base id on the compute dispatcher, then
 * passes them through filterHadAuthorityUserUseCase, keyed by each article author's channelId.
 * invoke calls getComment, which asks ArticleRepository for the page and turns a failed fetch into
 * an empty list. invoke then returns whatever the filter use case produces.
 */
package com.example.speechauthorityinspector.mobilephonebinding.usecase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.example.speechauthorityinspector.mobilephonebinding.datasource.article.ArticleRepository
import kotlinx.coroutines.withContext

/**
 * 獲取受邀頻道中最新留言頁面資訊
 */
class GetHadAuthorityLatestArticleUseCase(
    private val articleRepository: ArticleRepository,
    private val filterHadAuthorityUserUseCase: FilterHadAuthorityUserUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
){

    /**
     * 獲取留言頁面資訊，並只保留有權限使用者的留言
     *
     * @param articleId 作為頻道id 查詢
     * @param upperBoundArticleId 基準id
     * @param count 獲取數
     * @param articleNeedInfo 需要填充的資訊
     */
    suspend operator fun invoke(articleId: Long,
                                upperBoundArticleId:Long,
                                count: Int,
                                articleNeedInfo: ArticleNeedInfo) = withContext(dispatcherProvider.compute()){
        // articleId is passed on as the channel id, so a failed fetch reaches the filter as an
        // empty list.
        val getCommentResult = getComment(articleId, upperBoundArticleId,count, articleNeedInfo)
        // The selector yields null for articles without authorInfo, and the filter use case
        // decides how such entries are treated.
        filterHadAuthorityUserUseCase.invoke(
            dataList = getCommentResult,
            channelIdSelector = {
                it.authorInfo?.channelId
            }
        )
    }

    /**
     * 獲取比base id 更久的留言頁面資訊，失敗時回傳空清單
     *
     * @param channelId 頻道id
     * @param baseArticleId 基準id
     * @param fetchCount 獲取數
     * @param articleNeedInfo 需要填充的資訊
     */
    suspend fun getComment(channelId: Long,
                   baseArticleId: Long,
                   fetchCount: Int,
                   articleNeedInfo: ArticleNeedInfo
    ): List<Article>{
        val result = articleRepository.getChannelLatestArticle(
            channelId = channelId,
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            articleNeedInfo = articleNeedInfo)
        // getOrNull gives null when the repository call failed, and the elvis turns that into an
        // empty list so callers see no error.
        return result.getOrNull() ?: emptyList()
    }
}
