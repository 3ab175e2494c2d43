/*
 * Names the two states the line chart interface can show.
 */
package com.privovio.productionline.template.view.stockinfo.trend

enum class LineChartInterFaceState {

    /**
     * 漲跌
     */
    CHANGE_LIMIT,

    /**
     * 最高價 & 最低價
     */
    HIGH_PRICE_AND_LOW_PRICE
}
