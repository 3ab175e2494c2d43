/*
 * Loads related-stock records from the repository and returns them as Stock values, highest
 * correlation first.
 */
package com.privovio.discussblock.model.usecase.relatedstock

import com.privovio.discussblock.model.repository.relatedstock.RelatedStockRepository
import io.reactivex.Single

class RelatedStockUseCaseImpl(
    private val repository: RelatedStockRepository
) : RelatedStockUseCase {

    override operator fun invoke(stockId: String): Single<List<Stock>> {
        // sortedByDescending is stable, so ties in correlation keep the repository's order; an
        // empty result yields an empty list.
        return repository.getData(stockId).map { result ->
            result.sortedByDescending { it.correlation }
                .map { item ->
                    Stock(
                        id = item.stockId,
                        name = item.stockName
                    )
                }
        }
    }
}
