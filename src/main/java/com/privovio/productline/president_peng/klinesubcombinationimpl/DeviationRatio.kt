/*
 * Supplies a fixed K-line sub-chart pairing titled 乖離率, with the twenty-day deviation ratio in the
 * first sub-chart and the sixty-day one in the second; each getter returns the same constant on
 * every read.
 */
package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 乖離率
object DeviationRatio:KLineSubCombination {
    override val title: String get() {
        return "乖離率"
    }

    override val firstSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.DEVIATION_RATIO_OF_TWENTY_DAY
    }

    override val secondSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.DEVIATION_RATIO_OF_SIXTY_DAY
    }
}
