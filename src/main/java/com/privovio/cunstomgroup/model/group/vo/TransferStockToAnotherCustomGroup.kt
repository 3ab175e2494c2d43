package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * 移動或複製結果
 * @property[isTaskSuccess] 結果
 * @property[fromGroup] 原本的自選股
 * @property[toGroup] 目標的自選股
 */
data class TransferStockToAnotherCustomGroup(
    val isTaskSuccess: Boolean,
    val fromGroup: CustomGroupData,
    val toGroup: CustomGroupData
)
