/*
 * Holds one row per stock number, with a separate expiry timestamp for each of four kinds of
 * cached stock data. Any timestamp not supplied defaults to 0.
 */
package com.privovio.productionline.template.model.room.expiredtime

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * legalPersonDtnoExpiredTime is stored in the column k_line_dtno_expired_time, and raw queries
 * must use that column name.
 */
@Entity(tableName = StockInfoExpiredTimeEntity.TEMPLATE_STOCK_INFO_EXPIRED_ENTITY_TABLE_NAME)
data class StockInfoExpiredTimeEntity(
    @PrimaryKey
    @ColumnInfo(name = "stock_number")
    val stockNumber: String,

    @ColumnInfo(name = "k_line_sub_info_expired_time")
    val kLineSubInfoExpiredTime: Long = 0L,

    @ColumnInfo(name = "k_line_dtno_expired_time")
    val legalPersonDtnoExpiredTime: Long = 0L,

    @ColumnInfo(name = "main_force_expired_time")
    val mainForceExpiredTime: Long = 0L,

    @ColumnInfo(name = "securities_lending_expired_time")
    val securitiesLendingExpiredTime: Long = 0L
) {
    companion object {
        const val TEMPLATE_STOCK_INFO_EXPIRED_ENTITY_TABLE_NAME = "template_stock_info_expired_entity_table_name"
    }
}
