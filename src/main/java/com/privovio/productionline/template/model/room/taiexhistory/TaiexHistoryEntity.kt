/*
 * Defines the Room table that caches daily index history, keyed by date, so each date holds one
 * row. A row holds prices, volume, legal-person trade and three moving-average values.
 */
package com.privovio.productionline.template.model.room.taiexhistory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The name is declared at top level, so the DAO in this package can interpolate it without an
 * import.
 */
const val TEMPLATE_TAIEX_HISTORY_DATA_CACHE_TABLE_NAME =
    "template_taiex_history_data_cache_table_name"

@Entity(tableName = TEMPLATE_TAIEX_HISTORY_DATA_CACHE_TABLE_NAME)
data class TaiexHistoryEntity(
    @PrimaryKey
    val date:Long,
    val openPrice: Double,
    val highPrice: Double,
    val lowPrice: Double,
    val closePrice: Double,
    val totalVolumeInHundredMillion: Double,
    val legalPersonTradeInThousand: Long,
    @ColumnInfo(name = "5_ma_line") val fiveAverageLine: Double,
    @ColumnInfo(name = "20_ma_line") val twentyAverageLine: Double,
    @ColumnInfo(name = "60_ma_line") val sixtyAverageLine: Double,
    val changePrice: Double,
)
