package com.privovio.discussblock.model.service.relatedstockfetcher.param

import com.google.gson.annotations.SerializedName

/**
 * 取得相關標的 List 參數.
 *
 * @property stockId 標的 id.
 * @property fetchCount 數量.
 */
data class GetRelatedStockListParam(
    @SerializedName("StockId")
    val stockId: String,
    @SerializedName("Count")
    val fetchCount: Int
)
