package com.privovio.productionline.template.model.repository.marketingtool.marquee

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarqueeConfig

/**
 * 跑馬燈的資料庫(快取)
 */
interface MarqueeDataBaseConfigRepository {
    /**
     * 查詢資料庫(快取)跑馬燈資訊
     */
    suspend fun getMarqueeConfig(): MarqueeConfig?

    /**
     * 將[marqueeConfig]儲存至資料庫(快取)
     */
    suspend fun insert(marqueeConfig: MarqueeConfig)
}
