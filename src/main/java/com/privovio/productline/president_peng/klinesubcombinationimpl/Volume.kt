/*
 * Supplies a fixed K-line sub-chart pairing titled 成交量, with VOLUME in the first sub-chart and
 * DAY_TRADING in the second; all three getters return constants, so the object holds no state.
 */
package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 量
object Volume:KLineSubCombination {
    override val title: String get() {
        return "成交量"
    }

    override val firstSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.VOLUME
    }

    override val secondSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.DAY_TRADING
    }
}
