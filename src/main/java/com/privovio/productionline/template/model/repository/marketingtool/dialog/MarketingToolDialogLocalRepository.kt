package com.privovio.productionline.template.model.repository.marketingtool.dialog

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarketingToolDialogConfig
import com.privovio.productionline.template.model.room.marketing.dialog.MarketingToolDialogEntity

/**
 * Marketing ability dialog 的快取資料
 */
interface MarketingToolDialogLocalRepository {

    /**
     * 取得快取資料
     */
    suspend fun getMarketingToolDialogConfigEntity(): List<MarketingToolDialogEntity>

    /**
     * 刪除所有過期的快取資料
     */
    suspend fun deleteCache()

    /**
     * 插入 config 資料
     */
    suspend fun insertCache(marketingToolDialogConfig: MarketingToolDialogConfig)
}
