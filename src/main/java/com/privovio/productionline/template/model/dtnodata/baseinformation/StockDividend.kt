package com.privovio.productionline.template.model.dtnodata.baseinformation

import com.google.gson.annotations.SerializedName

/**
 * 股利
 *
 * @property year 年度
 * @property latestDividend 股利合計(元)
 */
class StockDividend(
    @SerializedName("年度")
    val year: String?,
    @SerializedName("股利合計(元)")
    val latestDividend: String?
)
