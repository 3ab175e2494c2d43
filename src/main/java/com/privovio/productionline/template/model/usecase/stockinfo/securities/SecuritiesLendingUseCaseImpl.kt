/*
 * Loads securities lending history for a commodity key from the repository, sorts it by date on
 * the compute dispatcher, and keeps non-empty results in an in-memory map keyed by that commodity
 * key. The package method reuses that list and turns each row into chart points, producing seven
 * parallel series: two bar series and five line series. A failed or empty load yields null and is
 * not cached, so a later call retries the repository.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.securities

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.repository.stockinfo.securitieslending.SecuritiesLendingRepository
import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.withContext

class SecuritiesLendingUseCaseImpl(
    private val securitiesLendingRepository: SecuritiesLendingRepository,
    val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : SecuritiesLendingUseCase {

    // Date-sorted entries per commodity key; only non-empty results are stored
    private val securitiesLendingCache =
        mutableMapOf<String, List<SecuritiesLendingHistoryEntity>>()

    /**
     * Returns the cached list when one exists. Otherwise it fetches, and a failed Result becomes
     * null through getOrNull, so sorting is skipped.
     */
    override suspend fun getSecuritiesLendingEntries(commKey: String): List<SecuritiesLendingHistoryEntity>? {
        val cacheResult = securitiesLendingCache[commKey]
        if (null != cacheResult) {
            return cacheResult
        }

        val securitiesLendingListAfterSort =
            securitiesLendingRepository.getSecuritiesLendingEntity(commKey).getOrNull()?.let {
                sortByDate(it)
            }
        // Null and empty are both returned as null and left out of the cache, so the next call for
        // the same key asks the repository again.
        return if (securitiesLendingListAfterSort.isNullOrEmpty()) {
            null
        } else {
            securitiesLendingCache[commKey] = securitiesLendingListAfterSort
            securitiesLendingListAfterSort
        }
    }

    /**
     * Goes through getSecuritiesLendingEntries, so a key that is already cached needs no
     * repository call.
     */
    override suspend fun getSecuritiesLendingEntriesPackage(commKey: String): SecuritiesLendingEntriesPackage? {
        val securitiesLendingEntityList = getSecuritiesLendingEntries(commKey)
        return if (securitiesLendingEntityList.isNullOrEmpty()) {
            null
        } else {
            handleSecuritiesLendingEntityList(securitiesLendingEntityList)
        }
    }

    /**
     * Each series uses the row's position in the date-sorted list as x. The point at x=3 in every
     * series therefore belongs to the fourth-oldest row, and all seven series line up on one axis.
     */
    private suspend fun handleSecuritiesLendingEntityList(
        securitiesLendingEntityList: List<SecuritiesLendingHistoryEntity>
    ) = withContext(dispatcher.compute()) {
        val marginDifferenceBarEntries = mutableListOf<BarEntry>()
        val securitiesDifferenceBarEntries = mutableListOf<BarEntry>()
        val marginRemainderEntries = mutableListOf<Entry>()
        val securitiesRemainderEntries = mutableListOf<Entry>()
        val closePriceEntries = mutableListOf<Entry>()
        val ratio = mutableListOf<Entry>()
        val creditBalance = mutableListOf<Entry>()

        securitiesLendingEntityList.forEachIndexed { index, entity ->
            marginDifferenceBarEntries.add(BarEntry(index.toFloat(), entity.marginDifference.toFloat()))
            securitiesDifferenceBarEntries.add(
                BarEntry(
                    index.toFloat(),
                    entity.securitiesDifference.toFloat()
                )
            )
            marginRemainderEntries.add(Entry(index.toFloat(), entity.marginRemainder.toFloat()))
            securitiesRemainderEntries.add(Entry(index.toFloat(), entity.securitiesRemainder.toFloat()))
            // closePrice and securitiesMarginRatio are converted to Double before Float, unlike
            // the other fields.
            closePriceEntries.add(Entry(index.toFloat(), entity.closePrice.toDouble().toFloat()))
            ratio.add(Entry(index.toFloat(), entity.securitiesMarginRatio.toDouble().toFloat()))
            creditBalance.add(Entry(index.toFloat(), entity.securitiesSellingCreditBalance.toFloat()))
        }

        SecuritiesLendingEntriesPackage(
            marginDifferenceBarEntries,
            securitiesDifferenceBarEntries,
            marginRemainderEntries,
            securitiesRemainderEntries,
            closePriceEntries,
            ratio,
            creditBalance
        )
    }

    /**
     * sortedBy returns a new list and is stable, so rows with equal dates keep their repository
     * order.
     */
    private suspend fun sortByDate(list: List<SecuritiesLendingHistoryEntity>): List<SecuritiesLendingHistoryEntity> =
        withContext(dispatcher.compute()) {
            list.sortedBy { it.date }
        }
}
