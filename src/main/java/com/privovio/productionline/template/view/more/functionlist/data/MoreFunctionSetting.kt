package com.privovio.productionline.template.view.more.functionlist.data

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 更多功能點清單頁的item type
 * @param textRes 功能描述文字 resource id
 * @param iconRes 功能icon
 * @param onClickListener 功能點擊事件
 */
data class MoreFunctionSetting(
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
    val onClickListener: View.OnClickListener
)
