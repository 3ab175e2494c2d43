package com.privovio.productionline.template.model.repository.stockinfo.kline

import com.privovio.productionline.template.model.room.klinesubinfo.KLineSubInfoEntity

/**
 * 取得股票 k 線圖上的資訊
 */
interface KLineSubInfoRepository {

    /**
     * 取得特定股票的資訊
     */
    suspend fun getKLineSubInfo(stockNumber: String): Result<List<KLineSubInfoEntity>>
}
