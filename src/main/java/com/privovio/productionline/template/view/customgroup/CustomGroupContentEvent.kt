package com.privovio.productionline.template.view.customgroup

/**
 * 更新內容的事件
 *
 */
sealed class CustomGroupContentEvent {
    /**
     * 一般狀態(有選擇股票群組頁面,有股票可呈現)
     *
     * @param resultList 結果列表
     * @param isNeedScrollToTop 是否需要滑動到最上方
     */
    data class Normal(
        val resultList: List<CustomGroupStockMainData>,
        val isNeedScrollToTop: Boolean
    ) : CustomGroupContentEvent()

    /**
     * 尚未選擇自選群組
     *
     */
    object Empty : CustomGroupContentEvent()

    /**
     * 超過上限
     *
     */
    data class OverLimit(val showLimit: Int) : CustomGroupContentEvent()
}
