/*
 * Defines a Room table row holding one stock's number, name, and K and D values for a first and a
 * second day. stock_number is the primary key, so each stock has at most one row. The DAO's SQL
 * uses the same table name constant.
 */
package com.privovio.productionline.template.model.room.kdvalue

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.privovio.productionline.template.model.room.kdvalue.StockDeathKDValueDataEntity.Companion.TEMPLATE_STOCK_DEATH_KD_VALUE_DATA_ENTITY_TABLE_NAME

/*
 stockNumber : 股票代號
 stockName : 股票名稱
 kValue : 第一日收盤價K值
 dValue : 第一日收盤價D值
 twoDayKValue : 第二日收盤價K值
 twoDayDValue : 第二日收盤價D值
 */
@Entity(tableName = TEMPLATE_STOCK_DEATH_KD_VALUE_DATA_ENTITY_TABLE_NAME, primaryKeys = ["stock_number"])
data class StockDeathKDValueDataEntity(
    @ColumnInfo(name = "stock_number") val stockNumber: String,
    @ColumnInfo(name = "stock_name") val stockName: String,
    @ColumnInfo(name = "k_value") val kValue: Double,
    @ColumnInfo(name = "d_value") val dValue: Double,
    @ColumnInfo(name = "two_day_k_value") val twoDayKValue: Double,
    @ColumnInfo(name = "two_day_d_value") val twoDayDValue: Double
) {
    companion object {
        const val TEMPLATE_STOCK_DEATH_KD_VALUE_DATA_ENTITY_TABLE_NAME =
            "template_stock_death_kd_value_data_entity_table_name"
    }
}
