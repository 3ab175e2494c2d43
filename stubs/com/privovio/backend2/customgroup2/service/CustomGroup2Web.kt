// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.service.api.data.MarketType
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeData
import com.privovio.backend2.customgroup2.service.api.data.SearchStock
import com.privovio.backend2.customgroup2.service.api.data.SearchStockData
import com.privovio.backend2.customgroup2.service.api.data.SearchStocksParam
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The stock search REST service. */
interface CustomGroup2Service {
    @POST("/api/customgroup2/stocks/search")
    suspend fun searchStocksByMarketTypes(@Body param: SearchStocksParam): Response<List<SearchStockData>>
}

interface CustomGroup2Web {
    /** Stocks whose id or name matches [key], in the given markets, named in the preferred language. */
    suspend fun searchStocksByMarketTypes(key: String, languages: List<Language>, marketTypes: List<MarketType>): Result<List<SearchStock>>
}

class CustomGroup2WebImpl(private val service: CustomGroup2Service) : CustomGroup2Web {
    override suspend fun searchStocksByMarketTypes(key: String, languages: List<Language>, marketTypes: List<MarketType>) =
        runCatching {
            val param = SearchStocksParam(
                key = key,
                languages = languages.map { it.toString() },
                marketTypes = marketTypes.map { MarketTypeData(it.value, it.types.map { type -> type.value }) }
            )
            service.searchStocksByMarketTypes(param).checkIsSuccessful().requireBody().map {
                SearchStock(it.id, it.name, MarketType.from(it.marketType?.marketType, it.marketType?.subTypes.orEmpty()))
            }
        }
}
