/*
 * Declares access to photopaths: list every stored row, insert or replace rows, and delete rows
 * matched by their timeMillis key.
 */
package com.privovio.community.source.local.photo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PhotoPathDao {
    @Query("SELECT * FROM photopaths")
    fun queryAll(): List<PhotoPath>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPath(vararg path: PhotoPath): List<Long>

    @Delete
    fun deletePath(vararg path: PhotoPath): Int
}
