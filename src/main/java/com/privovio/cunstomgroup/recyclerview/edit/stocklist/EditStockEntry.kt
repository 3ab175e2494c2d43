package com.privovio.cunstomgroup.recyclerview.edit.stocklist

/**
 * 編輯清單的一檔股票
 * @property key 股票代號 (commKey)
 * @property name 股票名稱，未知時為 "-"
 */
data class EditStockEntry(
    val key: String,
    val name: String
)
