package com.privovio.cunstomgroup.model.search

import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

/**
 * 搜尋
 */
interface ISearchApi {

    /**
     * 依照關鍵字搜尋金融商品
     * @param[queryKey] 關鍵字
     * @param[language] 語言
     * @param[marketTypes] 屬於那些市場
     * @return 搜尋到的可用商品
     */
    suspend fun search(
        queryKey: String,
        language: Language,
        marketTypes: List<MarketType>
    ): Result<List<SearchResultEntry>>

}
