/*
 * Declares a source of five-level quote updates for one stock as an RxJava Flowable.
 */
package com.privovio.productionline.template.model.repository.fiveprice

import com.privovio.productionline.template.model.usecase.fiveprice.data.FivePriceData
import io.reactivex.Flowable

interface FivePriceRealTimeRepository {

    fun getFivePriceDataChannel(
        stockNumber: String
    ): Flowable<FivePriceData>
}
