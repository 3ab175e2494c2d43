/*
 * Result of creating a group: the new group's docNo and name.
 */
package com.privovio.cunstomgroup.model.group.vo

data class AddCustomGroup(
    val docNo: Int,
    val groupName: String,
)
