package com.privovio.productionline.template.view.customview.chart.data

import androidx.annotation.ColorRes

/**
 * 焦點資料，用於在圖表的最上方顯示的資料
 * [FocusData.focusDataInfoLabel] 標題
 * [FocusData.valueText] 內容
 * [FocusData.valueTextColorId] 內容的顏色
 */
abstract class FocusData(val focusDataInfoLabel: FocusDataInfoLabel) {

    /**
     * 內容資訊
     */
    abstract val valueText: String

    /**
     * 內容的顏色
     */
    @get: ColorRes
    /**
     * Color resource ID, not a color int; the label is fixed at construction, while subclasses
     * supply text and color.
     */
    abstract val valueTextColorId: Int
}
