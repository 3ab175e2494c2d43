/*
 * Defines a Room row holding one dated record of trade, participant count, five- and twenty-day
 * focus and close price for a commKey.
 */
package com.privovio.productionline.template.model.room.mainforce

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key of comm_key and date allows one row per key per date, and inserting the same
 * pair again replaces it under the DAO's REPLACE strategy.
 */
@Entity(
    tableName = MainForceHistoryEntity.TEMPLATE_STOCK_MAIN_FORCE_HISTORY_ENTITY,
    primaryKeys = ["comm_key", "date"]
)
data class MainForceHistoryEntity(
    @ColumnInfo(name = "comm_key")
    val commKey: String,
    @ColumnInfo(name = "date")
    val date: Long,
    @ColumnInfo(name = "main_trade")
    val mainTrade: Long,

    @ColumnInfo(name = "number_of_buyers_and_sellers")
    val numberOfBuyersAndSellers: Int,
    @ColumnInfo(name = "five_day_focus")
    val fiveDayFocus: Double,
    @ColumnInfo(name = "twenty_day_focus")
    val twentyDayFocus: Double,

    @ColumnInfo(name = "close_price")
    val closePrice: Double
) {
    companion object {
        const val TEMPLATE_STOCK_MAIN_FORCE_HISTORY_ENTITY =
            "template_stock_main_force_history_entity"
    }
}
