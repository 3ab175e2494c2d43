/*
 * Pairs each real-time column kind with the sort type used when that column is sorted, as a closed
 * set of singleton objects.
 */
package com.privovio.productionline.template.view.pickstock.stocklist.data

import com.privovio.productionline.template.view.pickstock.data.PickStockListColumnHolderFactoryType
import com.privovio.productionline.template.view.pickstock.usecase.data.PickStockSortType

/**
 * Both Price and PriceContent end up keyed on deal price through different sort types, and Trend
 * maps to NoSort, whose selector gives null for every row, so that column supplies no key.
 */
sealed class RealTimeParameter(
    val columnFactoryType: PickStockListColumnHolderFactoryType.RealTime,
    val sortType: PickStockSortType
) {
    /**
     * @see PickStockListColumnHolderFactoryType.RealTime.Price
     */
    object Price : RealTimeParameter(
        PickStockListColumnHolderFactoryType.RealTime.Price,
        PickStockSortType.DealPrice
    )

    /**
     * @see PickStockListColumnHolderFactoryType.RealTime.ChangeRate
     */
    object ChangeRate : RealTimeParameter(
        PickStockListColumnHolderFactoryType.RealTime.ChangeRate,
        PickStockSortType.ChangeRate
    )

    /**
     * @see PickStockListColumnHolderFactoryType.RealTime.PriceContent
     */
    object PriceContent : RealTimeParameter(
        PickStockListColumnHolderFactoryType.RealTime.PriceContent,
        PickStockSortType.PriceContent
    )

    /**
     * @see PickStockListColumnHolderFactoryType.RealTime.Trend
     */
    object Trend : RealTimeParameter(
        PickStockListColumnHolderFactoryType.RealTime.Trend,
        PickStockSortType.NoSort
    )
}
