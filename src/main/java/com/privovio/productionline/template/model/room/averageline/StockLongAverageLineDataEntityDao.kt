/*
 * Room DAO that writes, reads and trims the long average-line table.
 */
package com.privovio.productionline.template.model.room.averageline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockLongAverageLineDataEntityDao {

    /**
     * REPLACE overwrites a row with the same stock_number; one row ID comes back per passed
     * entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg stockLongAverageLineDataEntity: StockLongAverageLineDataEntity): List<Long>

    @Query("SELECT * FROM ${StockLongAverageLineDataEntity.TEMPLATE_STOCK_LONG_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME}")
    suspend fun queryAll(): List<StockLongAverageLineDataEntity>

    /**
     * Keeps the 100 rows whose stock_number sorts highest as text ("9" above "10") and deletes the
     * rest, returning how many were removed; 150 rows leave 100.
     */
    @Query("DELETE FROM ${StockLongAverageLineDataEntity.TEMPLATE_STOCK_LONG_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME} WHERE stock_number NOT IN (SELECT DISTINCT stock_number FROM ${StockLongAverageLineDataEntity.TEMPLATE_STOCK_LONG_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME} ORDER BY stock_number DESC LIMIT 100)")
    suspend fun deleteExpired(): Int
}
