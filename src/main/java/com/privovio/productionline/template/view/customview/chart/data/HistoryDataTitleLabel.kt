package com.privovio.productionline.template.view.customview.chart.data

import androidx.annotation.IdRes

interface HistoryDataTitleLabel {

    /**
     * 只有 View 的 Tag 與 [allTitleId] 對應時才會顯示
     */
    @get: IdRes
    /**
     * Each entry is an ID resource, so the list holds IDs rather than text.
     */
    val allTitleId: List<Int>

}
