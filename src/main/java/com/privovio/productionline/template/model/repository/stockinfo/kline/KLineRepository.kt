package com.privovio.productionline.template.model.repository.stockinfo.kline

import com.privovio.productionline.template.model.room.legalperson.LegalPersonHistoryEntity

/**
 * 股票 k 線圖的法人交易歷史
 */
interface KLineRepository {

    /**
     * 取得特定股票的法人交易歷史
     */
    suspend fun getStockLegalPersonTradeHistory(commKey: String): Result<List<LegalPersonHistoryEntity>>
}
