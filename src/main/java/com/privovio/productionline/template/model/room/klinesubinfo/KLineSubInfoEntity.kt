/*
 * Defines a Room table where each row holds one date's numeric indicators for one stock, keyed by
 * stock number and date together. Every indicator column is nullable, so a row can be stored with
 * only some values filled in.
 */
package com.privovio.productionline.template.model.room.klinesubinfo

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The primary key names columns, not properties: "stock_number" must match the ColumnInfo name,
 * while "date" matches because that property keeps its own name. A second row for the same stock
 * and date collides with the first.
 */
@Entity(tableName = KLineSubInfoEntity.TEMPLATE_K_LINE_SUB_INFO_ENTITY_TABLE_NAME, primaryKeys = ["stock_number", "date"])
data class KLineSubInfoEntity(
    @ColumnInfo(name = "stock_number") val stockNumber: String,
    val date:Long,
    val volume:Long?,
    val foreignHolderAmount:Long?,
    val foreignHolderRatio:Double?,
    val foreignOverTrade:Long?,
    val trustInventory:Long?,
    val trustHolderRatio :Double?,
    val trustOverTrade:Long?,
    val dealerHolderRatio: Double?,
    val dealerInventory: Long?,
    val dealerOverTrade: Long?,
    val threeLegalPersonOverTradeTotalCount: Long?,
    val threeLegalPersonHolderRatio: Double?,
    val threeLegalPersonHolderTotalCount: Long?,
    val hedgingOfDealerOverTrade: Long?,
    val selfTradeOfDealerOverTrade: Long?,
    val mainForceOverTrade: Long?,
    val capitalRemainder:Double?,
    val capitalIncreaseOrDecrease:Double?,
    val ticketRemainder:Double?,
    val ticketIncreaseOrDecrease:Double?,
    val dayTradingVolume: Double?,
    val dayTradingRatio: Double?,
    val nineOfK:Double?,
    val nineOfD:Double?,
    val fiveOfRsi: Double?,
    val tenOfRsi: Double?,
    val dif: Double?,
    val mACD:Double?,
    val difMACD: Double?,
    val gain: Double?,
    val ticketCapitalRatio: Double?,
    val borrowTicketSellRemainder: Int?,
    val fiveDayMainForceOverTrade: Double?,
    val twentyDayMainForceOverTrade: Double?,
    val traderDifference: Int?,
    val deviationRatioOfTwentyDay: Double?,
    val deviationRatioOfSixtyDay: Double?,
){
    companion object{
        const val TEMPLATE_K_LINE_SUB_INFO_ENTITY_TABLE_NAME = "template_k_line_sub_info_entity_table_name"
    }
}
