/*
 * Groups the focus values for one x position with the date that labels it, serving both as the
 * highlight package the chart reads and as the source of its axis-style label.
 */
package com.privovio.productionline.template.view.stockinfo.securitieslending.data

import com.privovio.productionline.template.extension.DateFormatStyle
import com.privovio.productionline.template.extension.toDateFormat
import com.privovio.productionline.template.extension.toStringFormat
import com.privovio.productionline.template.view.customview.chart.data.FocusData
import com.privovio.productionline.template.view.customview.chart.data.HighLightLabel
import com.privovio.productionline.template.view.customview.chart.data.HighLightPackage

class SecuritiesLendingHighLightDataList(
    val xIndex: Float,
    val date: Long,
    dataList: List<FocusData>
) : HighLightPackage, HighLightLabel {
    override val focusDataList: List<FocusData> = dataList

    /**
     * Renders the same Long date digits as month and day only, a shorter form than the full date
     * in SecuritiesLendingFocusData.Date.
     */
    override val labelString: String
        get() = date.toString()
            .toDateFormat(DateFormatStyle.YEAR_MONTH_DAY_FORMATTER)
            .toStringFormat(DateFormatStyle.MONTH_SLASH_DAY_FORMATTER)
}
