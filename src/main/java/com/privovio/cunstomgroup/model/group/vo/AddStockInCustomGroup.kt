/*
 * Outcome of adding a stock, with the resulting group data.
 */
package com.privovio.cunstomgroup.model.group.vo

import com.privovio.cunstomgroup.model.group.CustomGroupData

data class AddStockInCustomGroup(
    val isTaskSuccess: Boolean,
    val customGroupData: CustomGroupData
)
