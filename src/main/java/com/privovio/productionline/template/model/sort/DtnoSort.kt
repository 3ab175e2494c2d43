package com.privovio.productionline.template.model.sort

import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoRowData
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataType

/**
 * Implementations return the rows reordered by dtnoDataType; index is the sort state and may be
 * null.
 */
interface DtnoSort {
    /**
     * 排序
     *
     * @param rowDataList 要排序的列表
     * @param dtnoDataType 排序依據
     * @param index 排序狀態
     * @return 排序後的結果
     */
    fun sortList(
        rowDataList: List<DtnoRowData>,
        dtnoDataType: DtnoDataType?,
        index: Int?
    ): List<DtnoRowData>
}
