package com.privovio.productionline.template.view.stockinfo.baseinformation

/**
 * titleRes must be a string resource id; it is resolved at bind time and also identifies the row.
 */
data class BaseInfoData(
    val titleRes: Int,
    val value: String
)
