/*
 * Room DAO for the short average-line table.
 */
package com.privovio.productionline.template.model.room.averageline

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockShortAverageLineDataEntityDao {

    /**
     * A stock_number already present is replaced, not duplicated; the returned list has one row ID
     * per argument.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg stockShortAverageLineDataEntity: StockShortAverageLineDataEntity): List<Long>

    @Query("SELECT * FROM ${StockShortAverageLineDataEntity.TEMPLATE_STOCK_SHORT_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME}")
    suspend fun queryAll(): List<StockShortAverageLineDataEntity>

    /**
     * Deletes every row outside the top 100 stock_number values in descending text order and
     * returns how many went; a table with 100 rows or fewer loses nothing.
     */
    @Query("DELETE FROM ${StockShortAverageLineDataEntity.TEMPLATE_STOCK_SHORT_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME} WHERE stock_number NOT IN (SELECT DISTINCT stock_number FROM ${StockShortAverageLineDataEntity.TEMPLATE_STOCK_SHORT_AVERAGE_LINE_DATA_ENTITY_TABLE_NAME} ORDER BY stock_number DESC LIMIT 100)")
    suspend fun deleteExpired(): Int
}
