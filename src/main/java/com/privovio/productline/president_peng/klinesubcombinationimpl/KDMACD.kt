/*
 * Supplies a fixed K-line sub-chart pairing whose title is the spaced text KD MACD, with the KD
 * indicator first and MACD second; each getter returns a constant.
 */
package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// KDMACD 組合
object KDMACD:KLineSubCombination {
    override val title: String get() {
        return "KD MACD"
    }

    override val firstSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.KD
    }

    override val secondSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.MACD
    }
}
