package com.privovio.productionline.template.view.stockinfo.legalpersion.data

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType

/**
 * Pairs a title with the two sub-chart types shown together.
 */
interface KLineSubCombination {
    fun getTitle(): String
    fun getFirstSubChart(): KLineSubInfoType
    fun getSecondSubChart(): KLineSubInfoType
}
