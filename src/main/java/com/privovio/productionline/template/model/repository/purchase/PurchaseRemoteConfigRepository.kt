package com.privovio.productionline.template.model.repository.purchase

import com.privovio.productionline.template.model.remoteconfig.purchase.data.PurchaseConfig

/**
 * 產品線的購買配置.
 */
interface PurchaseRemoteConfigRepository {

    /**
     * 取得購買詳細設定.
     *
     * @return PurchaseConfig
     */
    suspend fun getPurchaseConfig(): PurchaseConfig
}
