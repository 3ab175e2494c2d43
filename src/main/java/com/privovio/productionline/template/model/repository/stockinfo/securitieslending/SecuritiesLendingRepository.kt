/*
 * Declares a suspending lookup of securities-lending history entities by commKey, returned as a
 * Result that wraps the entity list.
 */
package com.privovio.productionline.template.model.repository.stockinfo.securitieslending

import com.privovio.productionline.template.model.room.securitieslending.SecuritiesLendingHistoryEntity

interface SecuritiesLendingRepository {
    suspend fun getSecuritiesLendingEntity(commKey: String):Result<List<SecuritiesLendingHistoryEntity>>
}
