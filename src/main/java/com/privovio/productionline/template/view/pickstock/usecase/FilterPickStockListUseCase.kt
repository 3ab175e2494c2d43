/*
 * Filters pick-stock rows on the compute dispatcher, keeping each row whose change rate passes the
 * given condition's compare.
 */
package com.privovio.productionline.template.view.pickstock.usecase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.usecase.pickstock.data.PickStockData
import com.privovio.productionline.template.view.pickstock.data.FilterCondition
import kotlinx.coroutines.withContext

class FilterPickStockListUseCase(
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) {
    suspend operator fun invoke(
        filterCondition: FilterCondition,
        list: List<PickStockData>
    ): List<PickStockData> {
        return withContext(dispatcherProvider.compute()) {
            // A null change rate is compared as 0.0, so rows lacking a rate are kept or dropped as
            // a zero rate would be; input order is preserved and a new list is returned.
            list.filter { pickStockData ->
                filterCondition.compare(pickStockData.changeRate ?: 0.0)
            }
        }
    }
}
