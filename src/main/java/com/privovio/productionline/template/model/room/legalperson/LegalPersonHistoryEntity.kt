package com.privovio.productionline.template.model.room.legalperson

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
@Entity(TEMPLATE_STOCK_LEGAL_PERSON_TRADE_HISTORY_ENTITY, primaryKeys = ["commKey", "date"])
data class LegalPersonHistoryEntity(
    val commKey: String,
    val date: Long,
    val closePrice: Double?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val movingAverageFiveDay: Double?,
    val movingAverageTwentyDay: Double?,
    val movingAverageSixtyDay: Double?,
    val foreignTrade: Long?,
    val investmentTrustTrade: Long?,
    val dealerTrade: Long?,
    val priceChanged: Double?,
    val totalVolume: Long?,
    val booleanChannelTop: Double?,
    val booleanChannelBottom: Double?
) {

    /**
     * Rows are keyed by commKey plus date, so inserting the same stock with the same date value
     * replaces the earlier row. date must be epoch milliseconds, because the DAO divides it by
     * 1000 before comparing with now.
     */
    companion object {
        const val TEMPLATE_STOCK_LEGAL_PERSON_TRADE_HISTORY_ENTITY =
            "template_stock_legal_person_trade_history_entity"
    }
}
