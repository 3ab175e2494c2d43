/*
 * Declares loading the related stocks for a stock id as an RxJava Single.
 */
package com.privovio.discussblock.model.repository.relatedstock

import io.reactivex.Single

interface RelatedStockRepository {

    fun getData(stockId: String): Single<List<RepositoryRelatedStock>>
}
