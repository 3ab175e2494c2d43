/*
 * Outcome of renaming a group: its docNo and new name.
 */
package com.privovio.cunstomgroup.model.group.vo

data class RenameCustomGroup(
    val isTaskSuccess: Boolean,
    val docNo: Int,
    val newName: String
)
