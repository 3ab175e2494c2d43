/*
 * Supplies a fixed K-line sub-chart pairing titled 外資投信, with FOREIGN data in the first sub-chart
 * and TRUST data in the second; each getter returns a constant.
 */
package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 外資投信
object ForeignTrust : KLineSubCombination {
    override val title: String get() {
        return "外資投信"
    }

    override val firstSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.FOREIGN
    }

    override val secondSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.TRUST
    }
}
