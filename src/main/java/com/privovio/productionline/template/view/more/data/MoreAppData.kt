/*
 * Holds one app entry's display name, drawable icon resource and link URL.
 */
package com.privovio.productionline.template.view.more.data

import androidx.annotation.DrawableRes

data class MoreAppData(
    val appName: String,
    @DrawableRes val appIconRes: Int,
    val appUrl: String
)
