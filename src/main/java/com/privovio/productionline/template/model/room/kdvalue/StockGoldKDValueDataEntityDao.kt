/*
 * Room DAO over the StockGoldKDValueDataEntity table. deleteExpired has no WHERE clause, so it
 * clears every row and returns the count. Running it before insert leaves only the fresh batch,
 * which queryAll returns unordered.
 */
package com.privovio.productionline.template.model.room.kdvalue

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StockGoldKDValueDataEntityDao {

    /**
     * An existing row with the same stock_number is replaced, and the list holds one row id per
     * entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        vararg stockGoldKDValueDataEntity: StockGoldKDValueDataEntity
    ): List<Long>

    /**
     * 新增資料前，請先清除舊資料
     */
    @Query("DELETE FROM " + StockGoldKDValueDataEntity.TEMPLATE_STOCK_GOLD_KD_VALUE_DATA_ENTITY_TABLE_NAME)
    suspend fun deleteExpired(): Int

    @Query("SELECT * FROM " + StockGoldKDValueDataEntity.TEMPLATE_STOCK_GOLD_KD_VALUE_DATA_ENTITY_TABLE_NAME)
    suspend fun queryAll(): List<StockGoldKDValueDataEntity>
}
