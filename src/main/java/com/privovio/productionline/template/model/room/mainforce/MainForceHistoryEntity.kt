package com.privovio.productionline.template.model.room.mainforce

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key keeps one row per product per date; a second insert for the same pair replaces
 * it.
 */
@Entity(
    tableName = MainForceHistoryEntity.TEMPLATE_STOCK_MAIN_FORCE_HISTORY_ENTITY,
    primaryKeys = ["commKey", "date"]
)
data class MainForceHistoryEntity(
    @ColumnInfo(name = "commKey")
    val commKey: String,
    @ColumnInfo(name = "date")
    val date: Long,
    @ColumnInfo(name = "mainTrade")
    val mainTrade: Long,

    @ColumnInfo(name = "numberOfBuyersAndSellers")
    val numberOfBuyersAndSellers: Int,
    @ColumnInfo(name = "fiveDayFocus")
    val fiveDayFocus: Double,
    @ColumnInfo(name = "twentyDayFocus")
    val twentyDayFocus: Double,

    @ColumnInfo(name = "closePrice")
    val closePrice: Double
) {
    companion object {
        const val TEMPLATE_STOCK_MAIN_FORCE_HISTORY_ENTITY =
            "template_stock_main_force_history_entity"
    }
}
