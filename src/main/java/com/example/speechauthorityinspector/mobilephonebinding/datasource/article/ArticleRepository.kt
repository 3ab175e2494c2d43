package com.example.speechauthorityinspector.mobilephonebinding.datasource.article

import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo

/**
 * 文章資料來源接口
 */
interface ArticleRepository {
    /**
     * 取得頻道最新文章
     * @param channelId 頻道Id
     * @param baseArticleId 文章Id
     * @param fetchCount 文章筆數
     * @param articleNeedInfo 要取得額外資訊的清單
     */
    suspend fun getChannelLatestArticle(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        articleNeedInfo: ArticleNeedInfo
    ): Result<List<Article>>
}
