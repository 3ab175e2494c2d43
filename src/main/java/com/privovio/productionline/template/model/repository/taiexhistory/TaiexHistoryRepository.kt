/*
 * Contract for loading TAIEX history rows under a given CacheStrategy, with failures wrapped in
 * Result rather than thrown.
 */
package com.privovio.productionline.template.model.repository.taiexhistory

import com.privovio.productionline.template.model.room.CacheStrategy
import com.privovio.productionline.template.model.room.taiexhistory.TaiexHistoryEntity

interface TaiexHistoryRepository {

    suspend fun getTaiexHistoryData(cacheStrategy: CacheStrategy): Result<List<TaiexHistoryEntity>>
}
