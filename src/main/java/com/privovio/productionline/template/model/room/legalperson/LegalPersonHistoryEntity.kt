/*
 * Defines a Room row for one stock on one day, holding open, close, high and low prices, three
 * moving averages, net buy/sell figures for three investor groups, price change, volume, and
 * channel top and bottom. The composite key (comm_key, date) allows many days per stock but one
 * row per stock per date. date has no @ColumnInfo, so its column is named date. date holds epoch
 * milliseconds, which the DAO's expiry query divides by 1000. Every non-key field is nullable, so
 * a day with missing figures can still be stored.
 */
package com.privovio.productionline.template.model.room.legalperson

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.privovio.productionline.template.model.room.legalperson.LegalPersonHistoryEntity.Companion.TEMPLATE_STOCK_LEGAL_PERSON_TRADE_HISTORY_ENTITY

/*
 commKey : 股票代號
 date : 日期的毫秒
 closePrice : 收盤值
 openPrice : 開盤值
 highestPrice : 最高值
 lowestPrice : 最低值
 movingAverageFiveDay :  五日平均線
 movingAverageTwentyDay :  二十日平均線
 movingAverageSixtyDay :  六十日平均線
 foreignTrade : 外資淨買賣超
 investmentTrustTrade : 投資淨買賣超
 dealerTrade : 自行淨買賣超
 priceChanged : 收盤漲跌
 totalVolume : 成交量
 booleanChannelTop :  布林通道上軌
 booleanChannelBottom : 布林通道下軌
 */
@Entity(tableName = TEMPLATE_STOCK_LEGAL_PERSON_TRADE_HISTORY_ENTITY, primaryKeys = ["comm_key", "date"])
data class LegalPersonHistoryEntity(
    @ColumnInfo(name = "comm_key") val commKey: String,
    val date: Long,
    @ColumnInfo(name = "close_price") val closePrice: Double?,
    @ColumnInfo(name = "open_price") val openPrice: Double?,
    @ColumnInfo(name = "highest_price") val highestPrice: Double?,
    @ColumnInfo(name = "lowest_price") val lowestPrice: Double?,
    @ColumnInfo(name = "moving_average_five_day") val movingAverageFiveDay: Double?,
    @ColumnInfo(name = "moving_average_twenty_day") val movingAverageTwentyDay: Double?,
    @ColumnInfo(name = "moving_average_sixty_day") val movingAverageSixtyDay: Double?,
    @ColumnInfo(name = "foreign_trade") val foreignTrade: Long?,
    @ColumnInfo(name = "investment_trust_trade") val investmentTrustTrade: Long?,
    @ColumnInfo(name = "dealer_trade") val dealerTrade: Long?,
    @ColumnInfo(name = "price_changed") val priceChanged: Double?,
    @ColumnInfo(name = "total_volume") val totalVolume: Long?,
    @ColumnInfo(name = "boolean_channel_top") val booleanChannelTop: Double?,
    @ColumnInfo(name = "boolean_channel_bottom") val booleanChannelBottom: Double?
) {

    companion object {
        const val TEMPLATE_STOCK_LEGAL_PERSON_TRADE_HISTORY_ENTITY =
            "template_stock_legal_person_trade_history_entity"
    }
}
