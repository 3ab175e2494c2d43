/*
 * Describes a titled pairing of K-line sub-chart types, one type for each of two sub-charts.
 */
package com.privovio.productionline.template.view.stockinfo.legalpersion.data

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType

interface KLineSubCombination {
    val title: String
    val firstSubChart: KLineSubInfoType
    val secondSubChart: KLineSubInfoType
}
