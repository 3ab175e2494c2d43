/*
 * Room DAO over the StockDeathKDValueDataEntity table. deleteExpired has no WHERE clause, so it
 * empties the table and returns the count removed. Calling it before insert leaves only the new
 * batch, which queryAll returns with no ORDER BY.
 */
package com.privovio.productionline.template.model.room.kdvalue

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockDeathKDValueDataEntityDao {

    /**
     * A row with a duplicate stock_number overwrites the old one, and one row id comes back per
     * entity passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        vararg stockDeathKDValueDataEntity: StockDeathKDValueDataEntity
    ): List<Long>

    /**
     * 新增資料前，請先清除舊資料
     */
    @Query("DELETE FROM " + StockDeathKDValueDataEntity.TEMPLATE_STOCK_DEATH_KD_VALUE_DATA_ENTITY_TABLE_NAME)
    suspend fun deleteExpired(): Int

    @Query("SELECT * FROM " + StockDeathKDValueDataEntity.TEMPLATE_STOCK_DEATH_KD_VALUE_DATA_ENTITY_TABLE_NAME)
    suspend fun queryAll(): List<StockDeathKDValueDataEntity>
}
