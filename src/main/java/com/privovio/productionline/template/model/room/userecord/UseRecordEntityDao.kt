package com.privovio.productionline.template.model.room.userecord

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 使用紀錄Dao
 *
 */
@Dao
interface UseRecordEntityDao {

    /**
     * 查詢掉所有資料庫內的使用紀錄
     *
     * @return 所有資料庫內的使用紀錄
     */
    @Query("SELECT * FROM template_use_record_entity_table_name")
    suspend fun queryAll(): List<UseRecordEntity>

    /**
     * 插入使用紀錄
     *
     * @param useRecordEntity 使用紀錄
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg useRecordEntity: UseRecordEntity)
}
