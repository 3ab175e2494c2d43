/*
 * Supplies the view IDs and optional string resources for one focus-data header; the title and
 * unit text IDs may be null.
 */
package com.privovio.productionline.template.view.customview.chart.data

import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * [FocusData.focusDataInfoLabel] 則對這些資料的標題，用於顯示焦點資料背景
 */
interface FocusDataInfoLabel {

    @get: IdRes
    val viewGroupId: Int

    @get: IdRes
    val titleViewId: Int

    @get: StringRes
    val titleTextId: Int?

    @get: IdRes
    val unitViewId: Int

    @get: StringRes
    val unitTextId: Int?


    @get: IdRes
    val valueViewId: Int
}
