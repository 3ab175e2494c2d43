package com.privovio.productionline.template.model.usecase.stockinfo.kline.data

import androidx.annotation.ColorRes
import com.privovio.productionline.template.R

// k線圖底下 Bar Chart，上方類別文字
data class KLineSubInfoCaptionSetting(
    val caption: String = "",
    @ColorRes val colorRes: Int = R.color.template_color_ffffff,
    val tag: Any? = null
)
