/*
 * Room row for the stock property table, keyed by stock number so each number holds at most one
 * row; StockPropertyEntityDao reads, replaces and clears these rows.
 */
package com.privovio.productionline.template.model.room.property

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = StockPropertyEntity.TEMPLATE_STOCK_PROPERTY_ENTITY_TABLE_NAME
)
data class StockPropertyEntity(
    @PrimaryKey
    @ColumnInfo(name = "stock_number") val stockNumber: String,
    @ColumnInfo(name = "stock_name") val stockName: String,
    @ColumnInfo(name = "tse_or_otc") val tseOrOtc: Int?
){
    companion object{
        const val TEMPLATE_STOCK_PROPERTY_ENTITY_TABLE_NAME = "template_stock_property_entity"
    }
}
