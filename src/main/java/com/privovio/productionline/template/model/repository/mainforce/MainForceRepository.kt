/*
 * Declares a suspend lookup of main-force history entities for one commKey, wrapped in a Result.
 */
package com.privovio.productionline.template.model.repository.mainforce

import com.privovio.productionline.template.model.room.mainforce.MainForceHistoryEntity

interface MainForceRepository {
    suspend fun getMainForceHistoryEntity(
        commKey: String,
    ): Result<List<MainForceHistoryEntity>>
}
