/*
 * Suspending lookup of StockKeyName entries per GroupType, wrapped in Result.
 */
package com.privovio.cunstomgroup.model.stockkeyanme

import com.privovio.cunstomgroup.model.setting.GroupType

interface KeyNameRepository {
    suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>>
}
