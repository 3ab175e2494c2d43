package com.privovio.productionline.template.view.stockinfo.baseinformation

/**
 * title must be a string resource id; it is resolved at bind time and also identifies the row.
 */
data class BaseInfoData(
    val title: Int,
    val value: String
)
