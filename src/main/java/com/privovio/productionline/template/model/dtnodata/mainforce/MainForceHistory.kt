/*
 * Holds one row of main-force trading history decoded by Gson from JSON keyed by Chinese labels,
 * keeping every value as a nullable string. It turns that row into a Room entity stored under the
 * supplied commId.
 */
package com.privovio.productionline.template.model.dtnodata.mainforce

import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity
import com.google.gson.annotations.SerializedName

data class MainForceHistory(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("1日主力買賣超")
    val mainTrade: String?,
    @SerializedName("買賣家數差")
    val numberOfBuyersAndSellers: String?,
    @SerializedName("5日主力買賣超(%)")
    val fiveDayFocus: String?,
    @SerializedName("20日主力買賣超(%)")
    val twentyDayFocus: String?,
    @SerializedName("收盤價")
    val closePrice: String?
){
    /**
     * Each field is parsed leniently. A null or unparsable string becomes zero instead of
     * throwing, so "1,234" or "12.5" for mainTrade is stored as 0.
     */
    fun toMainForceHistoryEntity(commId : String) : MainForceHistoryEntity{
        return MainForceHistoryEntity(
            commKey = commId,
            date = date?.toLongOrNull() ?: 0,
            mainTrade = mainTrade?.toLongOrNull() ?: 0,
            numberOfBuyersAndSellers = numberOfBuyersAndSellers?.toIntOrNull() ?: 0,
            fiveDayFocus = fiveDayFocus?.toDoubleOrNull() ?: 0.0,
            twentyDayFocus = twentyDayFocus?.toDoubleOrNull() ?: 0.0,
            closePrice = closePrice?.toDoubleOrNull() ?: 0.0
        )
    }
}
