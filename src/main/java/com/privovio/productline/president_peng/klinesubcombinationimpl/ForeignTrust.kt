package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 外資投信
object ForeignTrust : KLineSubCombination {
    override fun getTitle(): String {
        return "外資投信"
    }

    /**
     * FOREIGN fills the first sub chart and TRUST the second. TrustMainForce also uses TRUST, but
     * as its first chart.
     */
    override fun getFirstSubChart(): KLineSubInfoType {
        return KLineSubInfoType.FOREIGN
    }

    override fun getSecondSubChart(): KLineSubInfoType {
        return KLineSubInfoType.TRUST
    }
}
