/*
 * Declares the source of popular stocks as a Flow. Callers choose count and market, and must
 * always pass the stock codes to exclude.
 */
package com.privovio.cunstomgroup.model.search.popular.usecase

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.flow.Flow

/**
 * 熱門搜尋
 */
interface PopularSearchUseCase {

    /**
     * 取得熱門股：先發送快取，快取不存在或過期時再向伺服器取得並發送
     *
     * @param count 取得筆數
     * @param marketType 市場代號 (預設上市)
     * @param excludeStocks 不顯示的股票代號
     */
    fun getPopularStock(
        count: Int = DEFAULT_COUNT,
        marketType: Int = MarketType.Tse().value,
        excludeStocks: Set<String>
    ): Flow<List<PopularStock>>

    /**
     * The default count sits in the companion so the interface's default argument can refer to it.
     */
    companion object {
        /** 熱門股預設筆數 */
        const val DEFAULT_COUNT = 10
    }
}
