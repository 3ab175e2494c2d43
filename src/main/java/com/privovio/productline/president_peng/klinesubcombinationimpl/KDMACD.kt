package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// KDMACD 組合
object KDMACD:KLineSubCombination {
    override fun getTitle(): String {
        return "KD MACD"
    }

    /**
     * KD is the first sub chart and MACD the second. The title lists them in that same order.
     */
    override fun getFirstSubChart(): KLineSubInfoType {
        return KLineSubInfoType.KD
    }

    override fun getSecondSubChart(): KLineSubInfoType {
        return KLineSubInfoType.MACD
    }
}
