package com.privovio.productionline.template.model.usecase.marketingtool.dialog

import com.privovio.productionline.template.view.marketingtool.dialog.data.MarketingToolDialogVisibleEvent

/**
 * 讀取遠端 config user case
 */
interface MarketingToolDialogUseCase {

    /**
     * 讀取遠端 config 的資料
     *
     * @return dialog 是否可以顯示
     */
    suspend fun getDialogConfig(): MarketingToolDialogVisibleEvent

    /**
     * 關掉 dialog
     */
    suspend fun closeDialog()
}
