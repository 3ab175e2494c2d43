package com.privovio.productionline.template.model.usecase.marketingtool.dialog.data

import com.privovio.productionline.template.model.remoteconfig.marketingtool.data.MarketingToolDialogConfig

/**
 * 行銷工具的Dialog設定事件
 */
sealed class MarketingToolDialogConfigEvent {

    /**
     * 今天第一次讀取
     */
    data class TodayFirstRead(
        val marketingToolDialogConfig: MarketingToolDialogConfig
    ) : MarketingToolDialogConfigEvent()

    /**
     * 更換圖片網址
     */
    data class ChangeImageUrl(
        val marketingToolDialogConfig: MarketingToolDialogConfig
    ) : MarketingToolDialogConfigEvent()

    /**
     * 今天已讀取過
     */
    data class TodayHadRead(
        val marketingToolDialogConfig: MarketingToolDialogConfig
    ) : MarketingToolDialogConfigEvent()
}
