package com.privovio.productionline.template.view.stockinfo.baseinformation

/**
 * titleRes is a string resource id, resolved to text when the row binds.
 */
data class BrowseInfoData(
    val titleRes: Int,
    val value: String
)
