/*
 * Supplies the set of K-line sub-combinations the stock info screen works with; every entry is an
 * object from the klinesubcombinationimpl package of this app.
 */
package com.privovio.productline.president_peng

import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombination
import com.privovio.productionline.template.view.stockinfo.legalpersion.data.KLineSubCombinationProvider
import com.privovio.productline.president_peng.klinesubcombinationimpl.Dealer
import com.privovio.productline.president_peng.klinesubcombinationimpl.DeviationRatio
import com.privovio.productline.president_peng.klinesubcombinationimpl.ForeignTrust
import com.privovio.productline.president_peng.klinesubcombinationimpl.KDMACD
import com.privovio.productline.president_peng.klinesubcombinationimpl.MarginTradingBorrowTicketSellRemainder
import com.privovio.productline.president_peng.klinesubcombinationimpl.TrustMainForce
import com.privovio.productline.president_peng.klinesubcombinationimpl.Volume

class KLineSubCombinationProviderImpl : KLineSubCombinationProvider {
    /**
     * Each read returns a new list, but the seven entries are referenced without constructor
     * calls, so every read holds the same instances in the order written here; reordering the list
     * changes the order callers receive.
     */
    override val kLineSubCombinations: List<KLineSubCombination>
        get() = listOf(
                ForeignTrust,
                TrustMainForce,
                Dealer,
                Volume,
                MarginTradingBorrowTicketSellRemainder,
                KDMACD,
                DeviationRatio
        )
}
