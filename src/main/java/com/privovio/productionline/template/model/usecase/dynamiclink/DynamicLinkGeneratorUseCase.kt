package com.privovio.productionline.template.model.usecase.dynamiclink

import com.privovio.productionline.template.view.stockinfo.data.StockInfoPageType
import com.google.firebase.dynamiclinks.ShortDynamicLink

/**
 * Builds a shareable short link that opens a stock's detail page. Callers suspend until the link
 * service answers or throws.
 */
interface DynamicLinkGeneratorUseCase {

    /**
     * 取得股票詳情的dynamic link
     *
     * @param title dynamic link的標題
     * @param description dynamic link的詳情
     * @param commKey [StockInfo]的commKey
     * @param sub [StockInfo]的sub
     */
    suspend fun getStockInfoShortDynamicLink(
        description: String,
        title: String,
        commKey: String,
        sub: StockInfoPageType
    ): ShortDynamicLink
}
