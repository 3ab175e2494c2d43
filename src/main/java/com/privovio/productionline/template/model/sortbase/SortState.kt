/*
 * Immutable pairing of a sort key and its status, generic over the row type. On a tap,
 * getNextSortObject advances the status through getNextStatus when the key matches by equality, or
 * starts the new key at Descend. The status then builds the comparator for the key.
 */
package com.privovio.productionline.template.model.sortbase

import com.privovio.productionline.template.view.pickstock.usecase.data.TemplateSortStatus

import java.util.Comparator

data class SortState<T>(
    val sortType: SortType<T>,
    val sortStatus: SortStatus
) {

    /**
     * 取得下一個排序物件
     *
     * @param sortType 排序的型態
     * @return 新的排序資料
     */
    fun getNextSortObject(sortType: SortType<T>): SortState<T> {
        return if (isSameType(sortType)) this.copy(sortStatus = sortStatus.getNextStatus())
        else SortState(
            sortType = sortType,
            sortStatus = TemplateSortStatus.Descend
        )
    }

    /**
     * 判斷是否為同排序型態
     * @param sortType 排序的型態
     */
    private fun isSameType(sortType: SortType<T>) = this.sortType == sortType

    /**
     * 取得排序邏輯物件
     *
     * @return 取得排序邏輯
     */
    fun getComparator(): Comparator<T> {
        return sortStatus.getComparator(sortType)
    }
}
