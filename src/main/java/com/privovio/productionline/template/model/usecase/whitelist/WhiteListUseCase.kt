package com.privovio.productionline.template.model.usecase.whitelist

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

/**
 * 查詢白名單Use Case
 */
interface WhiteListUseCase {
    /**
     * 是否顯示佈告頁
     *
     * @return [WhiteListInspectorResult] 白名單檢查結果
     */
    suspend operator fun invoke():WhiteListInspectorResult
}
