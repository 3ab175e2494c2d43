/*
 * Declares a suspend source for the marketing dialog config; the implementation reads it from
 * remote config.
 */
package com.privovio.productionline.template.model.repository.marketingtool.dialog

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarketingToolDialogConfig

interface MarketingToolRemoteRepository {

    /**
     * 取得科技行銷彈跳Dialog資料
     */
    suspend fun getAdDialogConfig(): MarketingToolDialogConfig
}
