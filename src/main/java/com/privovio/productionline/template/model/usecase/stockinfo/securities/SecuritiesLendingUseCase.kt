/*
 * Declares suspending lookups of securities lending data by a string key, returning either raw
 * history rows or chart-ready series.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.securities

import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity

interface SecuritiesLendingUseCase {

    /**
     * Both lookups return nullable values, so callers must handle null.
     */
    suspend fun getSecuritiesLendingEntries(commKey: String): List<SecuritiesLendingHistoryEntity>?

    suspend fun getSecuritiesLendingEntriesPackage(commKey: String): SecuritiesLendingEntriesPackage?
}
