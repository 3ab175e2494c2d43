/*
 * Declares access to stocktags: insert or replace a batch of tags, and read every tag with no set
 * order.
 */
package com.privovio.community.source.local.labelstock

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tags: List<StockTagLocal>): List<Long>

    @Query("SELECT * FROM stocktags")
    fun getAllTags(): List<StockTagLocal>
}
