/*
 * Declares the string and color resource IDs used to show a chart name.
 */
package com.privovio.productionline.template.view.customview.chart.data

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * 圖表名稱
 * [nameTextId] 文字資源 ID
 */
interface ChartName {

    /**
     * 顯示的文字
     */
    @get: StringRes
    val nameTextId:Int

    @get: ColorRes
    val nameTextColorId:Int
}
