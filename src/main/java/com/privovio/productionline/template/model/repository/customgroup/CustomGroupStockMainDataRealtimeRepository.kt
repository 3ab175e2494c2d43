package com.privovio.productionline.template.model.repository.customgroup

import io.reactivex.Flowable

/**
 * 自選股即時資料
 */
interface CustomGroupStockMainDataRealtimeRepository {
    /**
     * 取得此自選股清單裡所屬股票的即時資料
     *
     * @param stockList 清單所屬股票代號
     */
    fun getCustomGroupStockMainDataChannel(stockList: List<String>)
            : Flowable<List<CustomGroupStockMainRealtimeData>>
}
