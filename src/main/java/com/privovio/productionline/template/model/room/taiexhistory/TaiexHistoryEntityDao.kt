/*
 * Reads the whole index history cache, upserts rows by date, and clears the table.
 */
package com.privovio.productionline.template.model.room.taiexhistory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TaiexHistoryEntityDao {
    @Query("Select * From $TEMPLATE_TAIEX_HISTORY_DATA_CACHE_TABLE_NAME")
    suspend fun queryAll() : List<TaiexHistoryEntity>

    /**
     * REPLACE overwrites the row for an existing date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg taiexHistoryEntity: TaiexHistoryEntity):List<Long>

    /**
     * There is no WHERE clause, so this deletes every row regardless of date and returns the
     * number of rows removed.
     */
    @Query("DELETE FROM $TEMPLATE_TAIEX_HISTORY_DATA_CACHE_TABLE_NAME")
    suspend fun deleteExpired():Int
}
