/*
 * Supplies a fixed K-line sub-chart pairing titled 融資借券賣, with MARGIN_TRADING in the first
 * sub-chart and BORROW_TICKET_SELL_REMAINDER in the second; every read of these getters returns
 * the same constant.
 */
package com.privovio.productline.president_peng.klinesubcombinationimpl

import com.privovio.productionline.template.model.usecase.stockinfo.kline.data.KLineSubInfoType
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination

// 融資借券賣
object MarginTradingBorrowTicketSellRemainder:KLineSubCombination {
    override val title: String get() {
        return "融資借券賣"
    }

    override val firstSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.MARGIN_TRADING
    }

    override val secondSubChart: KLineSubInfoType get() {
        return KLineSubInfoType.BORROW_TICKET_SELL_REMAINDER
    }
}
