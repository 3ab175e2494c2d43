/*
 * Outcome of reordering groups, carrying docNos in their new order.
 */
package com.privovio.cunstomgroup.model.group.vo

data class SortCustomGroup(
    val isTaskSuccess: Boolean,
    val docNos: List<Int>
)
