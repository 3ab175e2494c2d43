/*
 * Declares access to stocktaghistorys: read all rows sorted by timeMillis, and insert or replace
 * rows, so inserting an existing key overwrites that key's row and time.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagHistoryDao {
    /** 最近標記的在前 */
    @Query("SELECT * FROM stocktaghistorys ORDER BY timeMillis DESC")
    fun getAll(): List<StockTagHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg history: StockTagHistory): List<Long>
}
