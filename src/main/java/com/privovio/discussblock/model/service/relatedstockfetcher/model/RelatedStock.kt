package com.privovio.discussblock.model.service.relatedstockfetcher.model

import com.google.gson.annotations.SerializedName

/**
 * 相關標的.
 *
 * @property stockId 標的ID
 * @property stockName 標的名稱.
 * @property score 分數.
 */
data class RelatedStock(
    @SerializedName("stockId")
    val stockId: String = "",
    @SerializedName("stockName")
    val stockName: String = "",
    @SerializedName("score")
    val score: Double = 0.0
)
