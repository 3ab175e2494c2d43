package com.privovio.productionline.template.model.room.averageline

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * stockNumber is the primary key, so each stock has one row and saving it again overwrites that
 * row.
 */
@Entity(tableName = StockLongAverageLineDataEntity.TEMPLATE_STOCK_LONG_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME)
data class StockLongAverageLineDataEntity(
    @PrimaryKey
    val stockNumber: String,
    val stockName: String,
    val closingPrice: Double,
    val sixtyMALine: Double,
    val oneHundredTwentyMALine: Double
) {
    companion object {
        const val TEMPLATE_STOCK_LONG_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME =
            "template_stock_long_average_line_data_entity_table_name"
    }
}
