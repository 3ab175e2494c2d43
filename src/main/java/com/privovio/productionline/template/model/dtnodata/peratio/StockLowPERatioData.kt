/*
 * Gson target for one low price-to-earnings row, with the same three nullable string fields as the
 * high variant.
 */
package com.privovio.productionline.template.model.dtnodata.peratio

import com.google.gson.annotations.SerializedName

data class StockLowPERatioData (
    @SerializedName("股票代號")
    val stockNumber: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("本益比(預估)")
    val PERation: String?,
)
