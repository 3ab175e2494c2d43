/*
 * Outcome of removing a stock, with the resulting group data.
 */
package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

data class DeleteStockInCustomGroup(
    val isTaskSuccess: Boolean,
    val customGroupData: CustomGroupData
)
