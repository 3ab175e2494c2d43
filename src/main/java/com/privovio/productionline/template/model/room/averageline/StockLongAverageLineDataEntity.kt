/*
 * Room entity that stores one row per stock number, with the stock's name, closing price and its
 * 60 and 120 moving-average values, in the table named by the companion constant.
 */
package com.privovio.productionline.template.model.room.averageline

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StockLongAverageLineDataEntity.TEMPLATE_STOCK_LONG_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME)
data class StockLongAverageLineDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "stock_number") val stockNumber: String,
    @ColumnInfo(name = "stock_name") val stockName: String,
    @ColumnInfo(name = "closing_price") val closingPrice: Double,
    @ColumnInfo(name = "60_ma_line") val sixtyMALine: Double,
    @ColumnInfo(name = "120_ma_line") val oneHundredTwentyMALine: Double
) {
    companion object {
        const val TEMPLATE_STOCK_LONG_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME =
            "template_stock_long_average_line_data_entity_table_name"
    }
}
