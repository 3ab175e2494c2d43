/*
 * Contract for building comparators that order either custom-group favourite rows or pick-stock
 * rows by a chosen real-time column, with implementations choosing the comparison for each
 * RealTimeDataType.
 */
package com.privovio.productionline.template.model.sort

import com.privovio.productionline.template.view.customgroup.CustomGroupStockMainData
import com.privovio.productionline.template.view.pickstock.data.PickStockMainData

import java.util.Comparator

interface RealTimeSort {
    /**
     * 取得自選股最愛清單排序器Comparator
     *
     * @param realTimeDataType RealTime資料型態
     * @return 排序器
     */
    fun getCustomGroupComparator(realTimeDataType: RealTimeDataType): Comparator<CustomGroupStockMainData>

    /**
     * 取得選股排序器
     *
     * @param realTimeDataType RealTime資料型態
     * @return 排序器
     */
    fun getPickStockComparator(realTimeDataType: RealTimeDataType): Comparator<PickStockMainData>
}
