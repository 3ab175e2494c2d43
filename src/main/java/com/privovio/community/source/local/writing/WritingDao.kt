/*
 * Declares the Room queries for the cached article table: the twenty rows with the largest ids,
 * and a batch insert in which an existing id is replaced.
 */
package com.privovio.community.source.local.writing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WritingDao {
    @Query("SELECT * FROM writingposts ORDER BY id DESC LIMIT 20")
    fun getLatestTwentyPosts(): List<WritingPostLocal>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(vararg posts: WritingPostLocal): List<Long>
}
