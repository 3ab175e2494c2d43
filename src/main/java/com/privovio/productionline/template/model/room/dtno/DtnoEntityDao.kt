/*
 * Inserts, looks up by number, and purges expired dtno cache rows.
 */
package com.privovio.productionline.template.model.room.dtno

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DtnoEntityDao {

    /**
     * IGNORE keeps any existing row for the same dtnoNumber and returns -1. A newer payload
     * therefore does not replace a cached one until that row is deleted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(dtnoEntity: DtnoEntity): Long

    @Query("select * from ${DtnoEntity.TEMPLATE_DTNO_ENTITY_TABLE_NAME} where dtno_number = :dtnoNumber")
    suspend fun query(
        dtnoNumber: Long
    ): List<DtnoEntity>

    /**
     * Deletes rows whose expiry is strictly before nowTime and returns how many were removed.
     */
    @Query("delete from ${DtnoEntity.TEMPLATE_DTNO_ENTITY_TABLE_NAME} where expired_time < :nowTime")
    suspend fun deleteExpired(nowTime: Long): Int
}
