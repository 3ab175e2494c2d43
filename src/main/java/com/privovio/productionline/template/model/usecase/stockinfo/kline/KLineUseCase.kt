/*
 * Declares a suspending lookup that takes a stock number and a K-line sub-info type and returns
 * the chart setting for that sub-info.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.kline

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.subinfochartsetting.KLineSubInfoChartSetting

interface KLineUseCase {

    /**
     * 取得對應資料
     */
    suspend fun getShowData(
        stockNumber: String,
        type: KLineSubInfoType
    ): KLineSubInfoChartSetting

}
