/*
 * Reads every stored portal-target row and inserts new or replacement rows.
 */
package com.privovio.productionline.template.model.room.cmportaltarget

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CmPortalTargetEntityDao {

    @Query("SELECT * FROM ${CmPortalTargetEntity.TEMPLATE_PORTAL_TARGET_ENTITY_TABLE_NAME}")
    suspend fun queryAll(): List<CmPortalTargetEntity>

    /**
     * REPLACE overwrites a row with the same id. The returned row ids follow the order of the
     * passed entities.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entity: CmPortalTargetEntity): List<Long>
}
