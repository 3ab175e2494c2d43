package com.privovio.productionline.template.view.stockinfo.baseinformation

/**
 * title is a string resource id, resolved to text when the row binds.
 */
data class BrowseInfoData(
    val title: Int,
    val value: String
)
