/*
 * Lists the fund-flow sort keys as a closed set of singletons. Each gives SortType a selector that
 * reads one FundFlowData field as its comparison key.
 */
package com.privovio.productionline.template.view.market.fundflow.data

import com.privovio.productionline.template.model.sortbase.SortType
import com.privovio.productionline.template.model.usecase.fundflow.data.FundFlowData

sealed class FundFlowSortType : SortType<FundFlowData> {

    /**
     * The class is sealed, so a when over these three objects can be exhaustive without an else
     * branch.
     */
    object ChangeRate : FundFlowSortType() {
        override val comparableSelector: (item: FundFlowData) -> Comparable<*>? = {
            it.changeRate
        }
    }

    object TransactionAmount : FundFlowSortType() {
        override val comparableSelector: (item: FundFlowData) -> Comparable<*>? = {
            it.transactionAmount
        }
    }

    object Ratio : FundFlowSortType() {
        override val comparableSelector: (item: FundFlowData) -> Comparable<*>? = {
            it.ratio
        }
    }
}
