/*
 * Reads, writes and empties the ETF property table through suspend calls, which must run inside a
 * coroutine.
 */
package com.privovio.productionline.template.model.room.property

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EtfPropertyEntityDao {

    /**
     * No ORDER BY, so row order is not guaranteed; an empty table gives an empty list.
     */
    @Query("SELECT * FROM ${EtfPropertyEntity.TEMPLATE_ETF_PROPERTY_ENTITY_TAB_NAME}" )
    suspend fun queryAll() : List<EtfPropertyEntity>

    /**
     * A row whose stock number already exists is replaced, and the result holds one row ID per
     * argument.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entity : EtfPropertyEntity) : List<Long>

    /**
     * Clears the table.
     */
    @Query("DELETE FROM ${EtfPropertyEntity.TEMPLATE_ETF_PROPERTY_ENTITY_TAB_NAME}")
    suspend fun deleteExpired() : Int
}
