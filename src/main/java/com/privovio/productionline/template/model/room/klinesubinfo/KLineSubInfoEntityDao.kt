/*
 * Room DAO over KLineSubInfoEntity's table. insert adds or replaces one row and returns its row
 * id. query returns every row whose stock_number equals the argument, possibly empty. deleteEntity
 * empties the whole table and returns the deleted count.
 */
package com.privovio.productionline.template.model.room.klinesubinfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface KLineSubInfoEntityDao {

    /**
     * A row with a clashing primary key is replaced instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(kLineSubInfoEntity: KLineSubInfoEntity): Long

    /**
     * 期貨走勢儀表板圖的副圖線
     */
    @Query("SELECT * FROM " + KLineSubInfoEntity.TEMPLATE_K_LINE_SUB_INFO_ENTITY_TABLE_NAME + " WHERE stock_number = :stockNumber")
    suspend fun query(stockNumber: String): List<KLineSubInfoEntity>

    /**
     * 刪除全部
     */
    @Query("DELETE FROM " + KLineSubInfoEntity.TEMPLATE_K_LINE_SUB_INFO_ENTITY_TABLE_NAME)
    suspend fun deleteEntity(): Int
}
