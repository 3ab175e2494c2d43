package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 排序股票結果
 * @property[isTaskSuccess] 結果
 * @property[customGroupData] 排序過後的自選股
 */
data class SortStockInCustomGroup(
    val isTaskSuccess: Boolean,
    val customGroupData: CustomGroupData
)
