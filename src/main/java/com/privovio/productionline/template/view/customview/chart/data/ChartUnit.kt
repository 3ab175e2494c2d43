package com.privovio.productionline.template.view.customview.chart.data

import androidx.annotation.StringRes

/**
 * 圖表單位
 * [unitId] 文字資源 ID
 */
interface ChartUnit {

    @get: StringRes
    /**
     * String resource ID of the unit text, not the text itself.
     */
    val unitId:Int
}
