/*
 * Declares how callers get popular stock ids with names; implementations may answer from a cache
 * until an expiry time passes.
 */
package com.privovio.productionline.template.model.repository.discuss

import com.privovio.productionline.template.model.data.StockNameData

interface DiscussRepository {

    /**
     * 取得熱門股票id和名字
     *
     * 有暫存機制，
     * 距離上次成功取得時間超過伺服器回傳的更新間隔，或暫存為空，才會重新取得，反之就用暫存資料
     *
     * @return Result<List<StockNameData>>
     */
    suspend fun getPopularStockIdWithNames(): Result<List<StockNameData>>
}
