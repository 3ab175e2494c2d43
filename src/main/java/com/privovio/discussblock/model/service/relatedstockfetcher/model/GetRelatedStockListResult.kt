package com.privovio.discussblock.model.service.relatedstockfetcher.model

import com.google.gson.annotations.SerializedName

/**
 * 取得相關標的結果.
 *
 * @property relatedStocks 相關標的 List.
 */
data class GetRelatedStockListResult(
    @SerializedName("relatedStocks")
    val relatedStocks: List<RelatedStock> = emptyList()
)
