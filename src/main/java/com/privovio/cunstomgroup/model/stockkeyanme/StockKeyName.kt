/*
 * Immutable pair of a stock key and its display name.
 */
package com.privovio.cunstomgroup.model.stockkeyanme

data class StockKeyName(
    val key: String,
    val name: String
)
