/*
 * Defines sort keys for pick-stock rows: each variant supplies a selector that pulls one
 * comparable value out of a row for SortType to compare. Fixed columns are singletons, while
 * after-market columns carry a parameter choosing which entry of the row's after-market list to
 * read.
 */
package com.privovio.productionline.template.view.pickstock.usecase.data

import com.privovio.productionline.template.model.sortbase.SortType
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoParameter
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData

sealed class PickStockSortType: SortType<PickStockData> {

    /**
     * Keys on stockNumber rather than the stock name.
     */
    object StockNameData : PickStockSortType() {
        override val comparableSelector: (PickStockData) -> Comparable<*>? = { data ->
            data.stockNumber
        }
    }

    object ChangeRate: PickStockSortType() {
        override val comparableSelector: (PickStockData) -> Comparable<*>? = { data ->
            data.changeRate
        }
    }

    /**
     * Uses the same deal-price key as DealPrice.
     */
    object PriceContent: PickStockSortType() {
        override val comparableSelector: (PickStockData) -> Comparable<*>? = { data ->
            data.dealPrice
        }
    }

    object DealPrice: PickStockSortType() {
        override val comparableSelector: (PickStockData) -> Comparable<*>? = { data ->
            data.dealPrice
        }
    }

    data class AfterMarketType(
        val parameter: DtnoParameter
    ): PickStockSortType() {
        /**
         * Reads referenceIndex when set, else titleIndex; e.g. a null referenceIndex with
         * titleIndex 2 reads the third entry. A missing entry or non-numeric text gives a null
         * key.
         */
        override val comparableSelector: (PickStockData) -> Comparable<*>? = { data ->
            val referenceIndex = parameter.referenceIndex ?: parameter.titleIndex
            data.afterMarketDataList.getOrNull(referenceIndex)?.toDoubleOrNull()
        }
    }

    // 不需要排序
    object NoSort: PickStockSortType() {
        /**
         * Gives null for every row, so no row has a key.
         */
        override val comparableSelector: (PickStockData) -> Comparable<*>? = { null }
    }
}
