package com.privovio.productionline.template.model.sort

/**
 * tag is untyped; SortType resets to its default for unrecognised tags.
 */
interface SortTypes {
    /**
     * 排序切換
     *
     * @param tag 點到的哪個區塊TAG
     */
    fun nextSortType(tag: Any): SortType
}
