/*
 * Defines the Room table for the low P/E list: one row per stock_number with its name and PERation
 * value.
 */
package com.privovio.productionline.template.model.room.peratio

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * With stock_number as the sole key, a REPLACE insert of the same stock overwrites its name and
 * PERation.
 */
@Entity(
        tableName = StockLowPERatioDataEntity.TEMPLATE_STOCK_LOW_PE_RATIO_DATA_ENTITY_TABLE_NAME,
        primaryKeys = ["stock_number"]
)
data class StockLowPERatioDataEntity(
        @ColumnInfo(name = "stock_number") val stockNumber: String,
        @ColumnInfo(name = "stock_name") val stockName: String,
        @ColumnInfo(name = "pe_ration") val PERation: Double
) {
    companion object {
        const val TEMPLATE_STOCK_LOW_PE_RATIO_DATA_ENTITY_TABLE_NAME =
                "template_stock_low_pe_ratio_data_entity_table_name"
    }
}
