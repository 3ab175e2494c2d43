/*
 * Supplies a fixed K-line sub-chart pairing titled 自營商, with HEDGING_OF_DEALER in the first
 * sub-chart and OWNER_DEALER in the second; the getters hold no state and return constants.
 */
package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 法人 --> 自營商
object Dealer:KLineSubCombination {
    override val title: String get() {
        return "自營商"
    }

    override val firstSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.HEDGING_OF_DEALER
    }

    override val secondSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.OWNER_DEALER
    }
}
