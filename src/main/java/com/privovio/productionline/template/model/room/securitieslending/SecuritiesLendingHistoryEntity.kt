/*
 * Room row for daily securities-lending history, one row per comm_key and date pair;
 * SecuritiesLendingHistoryEntityDao inserts these rows and reads the newest ones for a key.
 */
package com.privovio.productionline.template.model.room.securitieslending

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one key hold many dates, while a second insert for the same key and date
 * replaces the first.
 */
@Entity(
    tableName = SecuritiesLendingHistoryEntity.TEMPLATE_STOCK_SECURITIES_LENDING_HISTORY_ENTITY,
    primaryKeys = ["comm_key", "date"]
)
data class SecuritiesLendingHistoryEntity(
      @ColumnInfo(name = "comm_key") val commKey: String,
      val date: Long,
      @ColumnInfo(name = "margin_difference") val marginDifference: Long,   //融資增減
      @ColumnInfo(name = "margin_remainder") val marginRemainder: Long,
      @ColumnInfo(name = "securities_remainder") val securitiesRemainder: Long,    //融券餘額
      @ColumnInfo(name = "day_trading_volume") val dayTradingVolume: Long,
      @ColumnInfo(name = "securities_difference") val securitiesDifference: Long,
      @ColumnInfo(name = "securities_selling_credit_balance") val securitiesSellingCreditBalance: Long, //融券賣出信用帳戶
      @ColumnInfo(name = "securities_margin_ratio") val securitiesMarginRatio: Double,
      @ColumnInfo(name = "close_price") val closePrice: Double
){
    companion object{
        const val TEMPLATE_STOCK_SECURITIES_LENDING_HISTORY_ENTITY = "template_stock_securities_lending_history_entity"
    }
}
