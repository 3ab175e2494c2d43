/*
 * Room DAO for the high P/E table: clears it, inserts rows and reads them all back.
 */
package com.privovio.productionline.template.model.room.peratio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockHighPERatioDataEntityDao {
    /**
     * REPLACE overwrites a row with the same stock_number; the returned list holds Room's row ids,
     * one per entity passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg stockHighPERatioDataEntity: StockHighPERatioDataEntity): List<Long>

    /**
     * Deletes every row in the table, not only stale ones; the Int is the number of rows removed.
     */
    @Query("delete from ${StockHighPERatioDataEntity.TEMPLATE_STOCK_HIGH_PE_RATIO_DATA_ENTITY_TABLE_NAME}")
    suspend fun deleteExpired(): Int

    @Query("select * from ${StockHighPERatioDataEntity.TEMPLATE_STOCK_HIGH_PE_RATIO_DATA_ENTITY_TABLE_NAME}")
    suspend fun queryAll(): List<StockHighPERatioDataEntity>
}
