/*
 * Builds one property record per input stock and sets its flags from three cached sources.
 * StockInfoUseCaseImpl starts the portal fetch and both property fetches at once on the compute
 * dispatcher. It then awaits them in a fixed order: portal, then stock properties, then ETF
 * properties. Each result updates a mutable copy of the base list, so a source with no data just
 * leaves its flags at their defaults. Records are matched on stockNumber, and each update replaces
 * the whole element through a data-class copy.
 */
package com.privovio.productionline.template.model.repository.stockinfo

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.model.repository.portal.PortalRepository
import com.privovio.productionline.template.model.repository.stockproperty.StockAndEtfPropertyRepository
import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPropertyData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers pass one only when
 * they need to control threading.
 */
class StockInfoUseCaseImpl(
    private val portalRepository: PortalRepository,
    private val stockAndEtfPropertyRepository: StockAndEtfPropertyRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : StockInfoUseCase {

    /**
     * The output keeps the order and size of stockList, and an empty input gives an empty list. If
     * a stock number appears twice, indexOfFirst means only its first entry ever receives flags or
     * a new name.
     */
    override suspend fun getStockInfoPropertyDataList(
        cacheStrategy: CacheStrategy,
        stockList: List<StockNameData>
    ): Result<List<StockInfoPropertyData>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The list is made mutable because every update below swaps an element for a modified
            // copy in place.
            stockList.map { stockNameData ->
                StockInfoPropertyData(
                    stockNumber = stockNameData.stockNumber,
                    stockName = stockNameData.stockName
                )
            }.toMutableList().also { resultList ->
                // Each repository call already returns a Result; a failed one is treated as missing data
                val portalRepositoryDeferred = async {
                    portalRepository.getTargetCache(cacheStrategy)
                }
                val stockAndEtfPropertyStockRepositoryDeferred = async {
                    stockAndEtfPropertyRepository.getStockPropertyCaches(cacheStrategy)
                }
                val stockAndEtfPropertyEtfRepositoryDeferred = async {
                    stockAndEtfPropertyRepository.getEtfPropertyCache(cacheStrategy)
                }

                // Awaiting the portal result first does not block the other fetches, which were
                // already started by async above.
                val portalEntity = portalRepositoryDeferred.await().getOrNull()

                // Only numbers that are present in the input list change anything; unknown numbers
                // are skipped. Each lookup is a linear search, so each source costs input size
                // times source size.
                portalEntity?.dayTrade?.forEach { stockNumber ->
                    val index = resultList.indexOfFirst { it.stockNumber == stockNumber }
                    if (index != -1) {
                        resultList[index] = resultList[index].copy(canDayTrade = true)
                    }
                }

                portalEntity?.issuanceOfWarrants?.forEach { stockNumber ->
                    val index = resultList.indexOfFirst { it.stockNumber == stockNumber }
                    if (index != -1) {
                        resultList[index] = resultList[index].copy(hasWarrants = true)
                    }
                }

                portalEntity?.stockFutures?.forEach { stockNumber ->
                    val index = resultList.indexOfFirst { it.stockNumber == stockNumber }
                    if (index != -1) {
                        resultList[index] = resultList[index].copy(hasPeriod = true)
                    }
                }

                val stockPropertyEntityList = stockAndEtfPropertyStockRepositoryDeferred.await().getOrNull()

                stockPropertyEntityList?.forEach { stockPropertyEntity ->
                    val index = resultList.indexOfFirst { it.stockNumber == stockPropertyEntity.stockNumber }
                    if (index != -1) {
                        // A code of 1 marks the stock as TSE and 2 marks it as OTC; any other
                        // value changes nothing. For example, an entity with stockNumber "2330",
                        // code 1 and a name sets isTse on that entry and replaces its stockName
                        // with the entity's name.
                        when(stockPropertyEntity.tseOrOtc) {
                            1 -> {
                                resultList[index] = resultList[index].copy(
                                    isTse = true,
                                    stockName = stockPropertyEntity.stockName
                                )
                            }
                            2 -> {
                                resultList[index] = resultList[index].copy(
                                    isOtc = true,
                                    stockName = stockPropertyEntity.stockName
                                )
                            }
                        }
                    }
                }

                val etfPropertyEntityList = stockAndEtfPropertyEtfRepositoryDeferred.await().getOrNull()

                // ETF entries are applied last and set only the market flag, so the name taken
                // from the input or the stock step is kept. A number listed by both sources with
                // different codes ends with both isTse and isOtc true.
                etfPropertyEntityList?.forEach { etfEtfPropertyEntity ->
                    val index = resultList.indexOfFirst { it.stockNumber == etfEtfPropertyEntity.stockNumber }
                    if (index != -1) {
                        when(etfEtfPropertyEntity.tseOrOtc) {
                            1 -> {
                                resultList[index] = resultList[index].copy(
                                    isTse = true
                                )
                            }
                            2 -> {
                                resultList[index] = resultList[index].copy(
                                    isOtc = true
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
