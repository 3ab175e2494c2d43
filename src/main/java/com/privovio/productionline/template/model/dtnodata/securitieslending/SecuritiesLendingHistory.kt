/*
 * Carries one day of margin and securities-lending figures decoded by Gson from Chinese-keyed
 * JSON, with every value kept as a nullable string. It maps that row to a Room entity stored under
 * the supplied commId.
 */
package com.privovio.productionline.template.model.dtnodata.securitieslending

import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class rather than a data class, so it gets no generated equals, copy or
 * toString.
 */
class SecuritiesLendingHistory(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("資增減")
    val marginDifference: String?,
    @SerializedName("資餘")
    val marginRemainder: String?,
    @SerializedName("券餘")
    val securitiesRemainder: String?,
    @SerializedName("當沖成交量")
    val dayTradingVolume: String?,
    @SerializedName("券增減")
    val securitiesDifference: String?,
    @SerializedName("借券賣出餘額")
    val securitiesSellingCreditBalance: String?,
    @SerializedName("券資比")
    val securitiesMarginRatio: String?,
    @SerializedName("收盤價")
    val closePrice: String?

){
    /**
     * Counts and differences are parsed as Long, while the ratio and close price are parsed as
     * Double. Null or malformed text becomes 0 or 0.0, so a signed "-350" survives but "-3.5" in a
     * Long field is stored as 0.
     */
    fun toSecuritiesLendingHistoryEntity(commId : String): SecuritiesLendingHistoryEntity{
        return SecuritiesLendingHistoryEntity(
            commKey = commId,
            date = date?.toLongOrNull() ?: 0,
            marginDifference = marginDifference?.toLongOrNull() ?: 0,
            marginRemainder = marginRemainder?.toLongOrNull() ?: 0,
            securitiesRemainder = securitiesRemainder?.toLongOrNull() ?: 0,
            dayTradingVolume = dayTradingVolume?.toLongOrNull() ?: 0,
            securitiesDifference = securitiesDifference?.toLongOrNull() ?: 0,
            securitiesSellingCreditBalance = securitiesSellingCreditBalance?.toLongOrNull() ?: 0,
            securitiesMarginRatio = securitiesMarginRatio?.toDoubleOrNull() ?: 0.0,
            closePrice = closePrice?.toDoubleOrNull() ?: 0.0
        )
    }
}
