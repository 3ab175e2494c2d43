package com.privovio.discussblock.model.service.relatedstockfetcher

import com.privovio.discussblock.model.service.relatedstockfetcher.model.GetRelatedStockListResult
import com.privovio.discussblock.model.service.relatedstockfetcher.param.GetRelatedStockListParam
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 相關標的 Fetcher.
 */
internal interface RelatedStockFetcher {

    /**
     * 取得相關標的 List.
     *
     * @param param 參數.
     * @return [Response] of [GetRelatedStockListResult].
     */

    @Deprecated(message = "Change to JWT verification mechanism")
    @POST("/RelatedStockFetcher/api/RelatedStock/List")
    suspend fun getRelatedStockList(
        @Body param: GetRelatedStockListParam
    ): Response<GetRelatedStockListResult>

    /**
     * 取得相關標的 List.
     *
     * @param param 參數.
     * @return [Response] of [GetRelatedStockListResult].
     */

    @POST("/RelatedStockFetcher/api/RelatedStock/List")
    suspend fun getRelatedStockList(
        @Header("Authorization") accessToken: String,
        @Body param: GetRelatedStockListParam
    ): Response<GetRelatedStockListResult>

}
