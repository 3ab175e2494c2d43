package com.privovio.discussblock.model.usecase.relatedstock

import io.reactivex.Single

/**
 * Single emits exactly one list or an error, never a stream.
 */
interface RelatedStockUseCase {

    /**
     * get related stock info ordered by relativity
     */
    operator fun invoke(stockId: String): Single<List<Stock>>
}
