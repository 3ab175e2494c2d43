package com.privovio.productionline.template.model.room.stockinformation

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per stockNumber; rows whose expiredTime has passed the caller's nowTime are ignored by
 * the DAO queries.
 */
@Entity(tableName = StockTitleDataEntity.TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME)
data class StockTitleDataEntity(
    @PrimaryKey
    val stockNumber: String,
    val stockName: String,
    val dataDate: Long,
    val industryCode: Long,
    val isOTC: String,
    val expiredTime: Long
){
    companion object {
        const val TEMPLATE_STOCK_TITLE_DATA_CACHE_TABLE_NAME = "template_stock_title_data_cache_table_name"
    }
}
