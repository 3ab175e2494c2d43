/*
 * Sorts a list of any element type by the comparator its sort state supplies, running the sort on
 * the compute dispatcher.
 */
package com.privovio.productionline.template.view.pickstock.usecase

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.sortbase.SortState
import kotlinx.coroutines.withContext

class SortListUseCase(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) {
    suspend operator fun <T> invoke(
        sortState: SortState<T>,
        list: List<T>
    ): List<T> {
        return withContext(dispatcherProvider.compute()) {
            // sortedWith is stable and returns a new list, so rows with equal keys keep their
            // input order.
            list.sortedWith(sortState.getComparator())
        }
    }
}
