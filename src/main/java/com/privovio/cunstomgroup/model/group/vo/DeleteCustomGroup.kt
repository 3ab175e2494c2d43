/*
 * Outcome of deleting a group, identified by its docNo.
 */
package com.privovio.cunstomgroup.model.group.vo

data class DeleteCustomGroup(
    val isTaskSuccess: Boolean,
    val docNo: Int
)
