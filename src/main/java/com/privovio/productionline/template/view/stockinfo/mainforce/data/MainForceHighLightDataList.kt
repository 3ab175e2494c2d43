/*
 * Bundles one chart x position with its date and the focus entries to show when that point is
 * highlighted. The class implements both HighLightPackage and HighLightLabel. It hands out the
 * entries as focusDataList and turns the date into the highlight label.
 */
package com.privovio.productionline.template.view.stockinfo.mainforce.data

import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.view.customview.chart.data.FocusData
import com.privovio.productionline.template.view.customview.chart.data.HighLightLabel
import com.privovio.productionline.template.view.customview.chart.data.HighLightPackage

/**
 * 每一個主力籌碼資訊Item所使用的資料
 *
 * @param xIndex x軸的index位置
 * @param date  lineChart上顯示日期使用
 * @param focusData 焦點資料列表
 */
class MainForceHighLightDataList(
    val xIndex: Float,
    val date: Long,
    private val focusData: List<FocusData>
) : HighLightPackage, HighLightLabel {
    /**
     * Returns the constructor list itself, so its order is the display order.
     */
    override val focusDataList: List<FocusData>
        get() = focusData

    /**
     * @return Highlight label text
     */
    override val labelString: String get() {
        // The date digits are read as year-month-day, as in MainForceFocusData.Date. The label,
        // however, prints only month and day, dropping the year.
        val yyyyMMDdString = date.toString()
        val yyyyMMDdDate = yyyyMMDdString.toDateFormat(DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)
        return yyyyMMDdDate.toStringFormat(DateFormatStyle.MONTH_SLASH_DAY_FORMATTER)
    }
}
