package com.privovio.productionline.template.model.repository.fundflow

import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.fundflow.data.ListingProductData
import io.reactivex.Flowable

/**
 * 上市商品即時資料
 *
 */
interface ListingRealTimeRepository {

    /**
     * 取得上市商品即時資料
     *
     * @return [ListingProductData]
     */
    fun getRealTimeChannel(commKeys: List<StockNameData>): Flowable<List<ListingProductData>>
}
