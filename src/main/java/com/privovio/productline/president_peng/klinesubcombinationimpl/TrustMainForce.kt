/*
 * Supplies a fixed K-line sub-chart pairing titled 投信主力, with TRUST first and
 * MAIN_FORCE_OVER_TRADE second, so TRUST also appears in ForeignTrust's pairing, where it fills
 * the second slot.
 */
package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 投信主力
object TrustMainForce : KLineSubCombination {
    override val title: String get() {
        return "投信主力"
    }

    override val firstSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.TRUST
    }

    override val secondSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.MAIN_FORCE_OVER_TRADE
    }

}
