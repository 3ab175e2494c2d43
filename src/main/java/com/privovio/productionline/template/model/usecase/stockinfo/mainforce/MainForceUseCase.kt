/*
 * Declares two suspending lookups keyed by commKey: one returns history entities and the other the
 * packaged chart entries. Either may return null.
 */
package com.privovio.productionline.template.model.usecase.stockinfo.mainforce

import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity

interface MainForceUseCase {

    suspend fun getMainForceEntries(
        commKey: String
    ): List<MainForceHistoryEntity>?

    suspend fun getMainForceEntriesPackage(
        commKey: String
    ): MainForceEntriesPackage?
}
