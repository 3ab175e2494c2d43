/*
 * Gives every adapter item a type string, which CommonAdapter maps to a view holder.
 */
package com.privovio.addableview.commonadapterbase

/**
 * 每個資料都擁有 type
 */
interface DataType {
    val type: String
}
