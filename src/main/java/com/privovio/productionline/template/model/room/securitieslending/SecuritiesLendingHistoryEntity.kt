package com.privovio.productionline.template.model.room.securitieslending

import androidx.room.Entity

/**
 * The composite key allows one row per commKey per date; saving the same pair again overwrites it
 * through the REPLACE insert.
 */
@Entity(
    tableName = SecuritiesLendingHistoryEntity.TEMPLATE_STOCK_SECURITIES_LENDING_HISTORY_ENTITY,
    primaryKeys = ["commKey", "date"]
)
data class SecuritiesLendingHistoryEntity(
      val commKey: String,
      val date: Long,
      val marginDifference: Long,   //融資增減
      val marginRemainder: Long,
      val securitiesRemainder: Long,    //融券餘額
      val dayTradingVolume: Long,
      val securitiesDifference: Long,
      val securitiesSellingCreditBalance: Long, //融券賣出信用帳戶
      val securitiesMarginRatio: Double,
      val closePrice: Double
){
    companion object{
        const val TEMPLATE_STOCK_SECURITIES_LENDING_HISTORY_ENTITY = "template_stock_securities_lending_history_entity"
    }
}
