/*
 * Holds one day of price, moving-average and trade-volume figures for a security as Gson reads it
 * from JSON, with every value kept as nullable text. toLegalPersonTradeHistoryEntity turns a row
 * into a LegalPersonHistoryEntity for Room, parsing the date and each numeric column
 * independently, so one bad column leaves the others intact.
 */
package com.privovio.productionline.template.model.dtnodata.legalperson

import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.model.room.legalperson.LegalPersonHistoryEntity
import com.google.gson.annotations.SerializedName

data class LegalPersonTradeHistory(
        @SerializedName("日期") val date: String?,
        @SerializedName("開盤價") val openPrice: String?,
        @SerializedName("最高價") val highestPrice: String?,
        @SerializedName("最低價") val lowestPrice: String?,
        @SerializedName("收盤價") val closePrice: String?,
        @SerializedName("5MA") val movingAverageFiveDay: String?,
        @SerializedName("20MA") val movingAverageTwentyDay: String?,
        @SerializedName("60MA") val movingAverageSixtyDay: String?,
        @SerializedName("外資買賣超") val foreignTrade: String?,
        @SerializedName("投信買賣超") val investmentTrustTrade: String?,
        @SerializedName("自營商買賣超") val dealerTrade: String?,
        @SerializedName("漲跌") val priceChanged: String?,
        @SerializedName("成交量") val totalVolume: String?,
        @SerializedName("保利加通道–頂部值(20)") val booleanChannelTop: String?,
        @SerializedName("保利加通道–底部值(20)") val booleanChannelBottom: String?
){
    /**
     * commKey is copied unchanged into the entity, so callers supply it to tie each row to its
     * owner; the row itself carries no such key.
     */
    fun toLegalPersonTradeHistoryEntity(commKey: String): LegalPersonHistoryEntity {
        // A null date, or a toDateFormat result of null, is stored as 0L instead of being
        // rejected.
        val date = date?.toDateFormat(DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)?.time ?: 0L
        val closePrice = closePrice?.toDoubleOrNull()
        val openPrice = openPrice?.toDoubleOrNull()
        val highestPrice = highestPrice?.toDoubleOrNull()
        val lowestPrice = lowestPrice?.toDoubleOrNull()
        val movingAverageFiveDay = movingAverageFiveDay?.toDoubleOrNull()
        val movingAverageTwentyDay = movingAverageTwentyDay?.toDoubleOrNull()
        val movingAverageSixtyDay = movingAverageSixtyDay?.toDoubleOrNull()
        // The three trade figures and the volume parse as Long, so text with a fraction such as
        // "12.5" becomes null.
        val foreignTrade = foreignTrade?.toLongOrNull()
        val investmentTrustTrade = investmentTrustTrade?.toLongOrNull()
        val dealerTrade = dealerTrade?.toLongOrNull()
        val priceChanged = priceChanged?.toDoubleOrNull()
        val totalVolume = totalVolume?.toLongOrNull()
        val booleanChannelTop = booleanChannelTop?.toDoubleOrNull()
        val booleanChannelBottom = booleanChannelBottom?.toDoubleOrNull()
        // Named arguments keep this mapping correct even if the entity's constructor parameters
        // are reordered.
        return LegalPersonHistoryEntity(
                commKey = commKey,
                date = date,
                closePrice = closePrice,
                openPrice = openPrice,
                highestPrice = highestPrice,
                lowestPrice = lowestPrice,
                movingAverageFiveDay = movingAverageFiveDay,
                movingAverageTwentyDay = movingAverageTwentyDay,
                movingAverageSixtyDay = movingAverageSixtyDay,
                foreignTrade = foreignTrade,
                investmentTrustTrade = investmentTrustTrade,
                dealerTrade = dealerTrade,
                priceChanged = priceChanged,
                totalVolume = totalVolume,
                booleanChannelTop = booleanChannelTop,
                booleanChannelBottom = booleanChannelBottom
        )
    }
}
