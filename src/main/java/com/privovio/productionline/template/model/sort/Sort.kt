package com.privovio.productionline.template.model.sort

/**
 * getNextSort gives the status that follows when the same column is tapped again.
 */
interface Sort {
    /**
     * 排序圖示
     */
    fun getSortImageResId(): Int

    /**
     * 下一組排序狀態
     */
    fun getNextSort(): SortStatus
}
