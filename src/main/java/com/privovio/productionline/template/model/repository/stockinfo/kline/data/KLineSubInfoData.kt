package com.privovio.productionline.template.model.repository.stockinfo.kline.data

import com.google.gson.annotations.SerializedName

/**
 * 副圖切換可能會有的值
 *
 * @property ticketRemainder 券餘
 * @property ticketIncreaseOrDecrease 券增減
 * @property dayTradingVolume 當沖成交量
 * @property dayTradingRatio 當沖比率
 * @property nineOfK K(9)
 * @property nineOfD D(9)
 * @property fiveOfRsi RSI(5)
 * @property tenOfRsi RSI(10)
 * @property dif DIF
 * @property mACD MACD
 * @property difMACD DIF-MACD
 * @property gain 漲幅
 * @property ticketCapitalRatio 券資比
 * @property borrowTicketSellRemainder 借券賣出餘額
 * @property fiveDayMainForceOverTrade 5日主力買賣超(%)
 * @property twentyDayMainForceOverTrade 20日主力買賣超(%)
 * @property traderDifference 買賣家數差
 * @property deviationRatioOfTwentyDay 乖離(20日)
 * @property deviationRatioOfSixtyDay 乖離(60)
 */
data class KLineSubInfoData(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("成交量")
    val volume: String?,
    @SerializedName("外資持股張數")
    val foreignHolderAmount: String?,
    @SerializedName("外資持股比率(%)")
    val foreignHolderRatio: String?,
    @SerializedName("外資買賣超")
    val foreignOverTrade: String?,
    @SerializedName("投信庫存")
    val trustInventory: String?,
    @SerializedName("投信持股比率(%)")
    val trustHolderRatio: String?,
    @SerializedName("投信買賣超")
    val trustOverTrade: String?,
    @SerializedName("自營商持股比率(%)")
    val dealerHolderRatio: String?,
    @SerializedName("自營商庫存")
    val dealerInventory: String?,
    @SerializedName("自營商買賣超")
    val dealerOverTrade: String?,
    @SerializedName("三大法人買賣超合計")
    val threeLegalPersonOverTradeTotalCount: String?,
    @SerializedName("三大法人持股比率(%)")
    val threeLegalPersonHolderRatio: String?,
    @SerializedName("三大法人持股合計")
    val threeLegalPersonHolderTotalCount: String?,
    @SerializedName("自營商買賣超(避險)")
    val hedgingOfDealerOverTrade: String?,
    @SerializedName("自營商買賣超(自行買賣)")
    val selfTradeOfDealerOverTrade: String?,
    @SerializedName("主力買賣超(張數)")
    val mainForceOverTrade: String?,
    @SerializedName("資餘")
    val capitalRemainder: String?,
    @SerializedName("資增減")
    val capitalIncreaseOrDecrease: String?,
    @SerializedName("券餘")
    val ticketRemainder: String?,
    @SerializedName("券增減")
    val ticketIncreaseOrDecrease: String?,
    @SerializedName("當沖成交量")
    val dayTradingVolume: String?,
    @SerializedName("當沖比率")
    val dayTradingRatio: String?,
    @SerializedName("K(9)")
    val nineOfK: String?,
    @SerializedName("D(9)")
    val nineOfD: String?,
    @SerializedName("RSI(5)")
    val fiveOfRsi: String?,
    @SerializedName("RSI(10)")
    val tenOfRsi: String?,
    @SerializedName("DIF")
    val dif: String?,
    @SerializedName("MACD")
    val mACD: String?,
    @SerializedName("DIF-MACD")
    val difMACD: String?,
    @SerializedName("漲幅(%)")
    val gain: String?,
    @SerializedName("券資比")
    val ticketCapitalRatio: String?,
    @SerializedName("借券賣出餘額")
    val borrowTicketSellRemainder: String?,
    @SerializedName("5日主力買賣超(%)")
    val fiveDayMainForceOverTrade: String?,
    @SerializedName("20日主力買賣超(%)")
    val twentyDayMainForceOverTrade: String?,
    @SerializedName("買賣家數差")
    val traderDifference: String?,
    @SerializedName("乖離率(20日)")
    val deviationRatioOfTwentyDay: String?,
    @SerializedName("乖離率(60日)")
    val deviationRatioOfSixtyDay: String?
)
