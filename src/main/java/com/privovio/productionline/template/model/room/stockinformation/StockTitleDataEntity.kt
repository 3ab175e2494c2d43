/*
 * Defines the Room table that caches stock title rows, one per stock number. Each row carries an
 * expired_time, which the DAO compares with a caller-supplied time to hide or purge stale entries.
 * Every column name is mapped explicitly to a snake_case name.
 */
package com.privovio.productionline.template.model.room.stockinformation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StockTitleDataEntity.TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME)
data class StockTitleDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "stock_number") val stockNumber: String,
    @ColumnInfo(name = "stock_name") val stockName: String,
    @ColumnInfo(name = "data_date") val dataDate: Long,
    @ColumnInfo(name = "industry_code") val industryCode: Long,
    @ColumnInfo(name = "is_o_t_c") val isOTC: String,
    @ColumnInfo(name = "expired_time") val expiredTime: Long
){
    companion object {
        /**
         * The DAO interpolates this name into its SQL, so renaming it here renames the table that
         * every query uses.
         */
        const val TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME = "template_stock_title_data_cache_table_name"
    }
}
