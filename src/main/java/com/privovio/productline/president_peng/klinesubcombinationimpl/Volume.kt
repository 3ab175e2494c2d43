package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 量
object Volume:KLineSubCombination {
    override fun getTitle(): String {
        return "成交量"
    }

    /**
     * The title names only volume, but the second sub chart is DAY_TRADING rather than a second
     * volume view.
     */
    override fun getFirstSubChart(): KLineSubInfoType {
        return KLineSubInfoType.VOLUME
    }

    override fun getSecondSubChart(): KLineSubInfoType {
        return KLineSubInfoType.DAY_TRADING
    }
}
