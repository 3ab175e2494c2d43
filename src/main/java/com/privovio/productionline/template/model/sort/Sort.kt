package com.privovio.productionline.template.model.sort

/**
 * nextSort gives the status that follows when the same column is tapped again.
 */
interface Sort {
    /**
     * 排序圖示
     */
    val sortImageResId: Int

    /**
     * 下一組排序狀態
     */
    val nextSort: SortStatus
}
