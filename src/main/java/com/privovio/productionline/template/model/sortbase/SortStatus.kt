/*
 * One sort state, supplying the comparator for a key, its icon, and the state a repeat tap moves
 * to.
 */
package com.privovio.productionline.template.model.sortbase

import java.util.Comparator

interface SortStatus {
    /**
     * 排序邏輯
     */
    fun <T> getComparator(sortType: SortType<T>): Comparator<T>

    /**
     * 排序時顯示的圖
     */
    val imageRes: Int

    /**
     * 取得在一次按下去的時候的下一個狀態
     *
     * @return 下一個狀態
     */
    fun getNextStatus(): SortStatus
}
