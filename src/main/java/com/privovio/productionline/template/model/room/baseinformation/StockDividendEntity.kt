/*
 * Room entity keeping, per stock number, a year and one nullable dividend value; StockDividendDao
 * reads and writes it.
 */
package com.privovio.productionline.template.model.room.baseinformation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StockDividendEntity.TEMPLATE_STOCK_DIVIDEND_ENTITY_TABLE_NAME)
data class StockDividendEntity(
    @PrimaryKey
    val stockNumber: String,
    val year: String?,
    /**
     * 最新現金股利
     */
    @ColumnInfo(name = "latest_dividend") val latestDividend: Double?
) {
    companion object {
        const val TEMPLATE_STOCK_DIVIDEND_ENTITY_TABLE_NAME = "template_stock_dividend_entity_table_name"
    }
}
