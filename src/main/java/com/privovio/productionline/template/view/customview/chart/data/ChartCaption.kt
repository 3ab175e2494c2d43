package com.privovio.productionline.template.view.customview.chart.data

import androidx.annotation.DrawableRes

//存放圖表需要用到的顯示圖例資料
/**
 * [captionDrawAbleId] 圖例圖形資源 ID
 * [captionDrawAbleTintId] 圖例圖形的顏色
 */
interface ChartCaption : ChartName{

    /**
     * 顯示圖例，圖形
     */
    @get: DrawableRes
    /**
     * Drawable resource ID, drawn as the legend shape beside the name text.
     */
    val captionDrawAbleId:Int

    /**
     * 顯示圖例，圖形的顏色
     */
    val captionDrawAbleTintId:Int?
}
