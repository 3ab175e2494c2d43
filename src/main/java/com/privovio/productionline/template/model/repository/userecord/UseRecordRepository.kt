/*
 * Declares suspending access to stored use records: read the whole list, or save one entity.
 */
package com.privovio.productionline.template.model.repository.userecord

import com.privovio.productionline.template.model.room.userecord.UseRecordEntity

interface UseRecordRepository {

    suspend fun getUseRecordList(): List<UseRecordEntity>

    suspend fun saveUseRecord(useRecordEntity: UseRecordEntity)

}
