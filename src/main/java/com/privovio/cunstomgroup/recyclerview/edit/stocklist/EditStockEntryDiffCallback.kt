/*
 * Compares two snapshots of stock rows for DiffUtil: rows match by key, and a matching row is
 * redrawn only when data class equality, covering key and name, differs.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import androidx.recyclerview.widget.DiffUtil

/**
 * 以股票代號判斷是否為同一列，名稱改變時只更新內容
 */
class EditStockEntryDiffCallback(
    private val oldList: List<EditStockEntry>,
    private val newList: List<EditStockEntry>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A key found at a different position counts as a move rather than a remove plus an
        // insert.
        return oldList[oldItemPosition].key == newList[newItemPosition].key
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
