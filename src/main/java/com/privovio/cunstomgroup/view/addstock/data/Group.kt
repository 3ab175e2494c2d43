/*
 * Plain value for one selectable group row: id, display name and checked state.
 */
package com.privovio.cunstomgroup.view.addstock.data

data class Group(
    val id: Int,
    val name: String,
    val isChecked: Boolean
)
