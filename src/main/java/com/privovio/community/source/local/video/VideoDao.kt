/*
 * Declares the Room queries for the cached video table: one page of posts read newest first, and a
 * batch insert in which a post whose id is already stored replaces the old row.
 */
package com.privovio.community.source.local.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VideoDao {
    /** 一頁影片, 新的在前 */
    @Query("SELECT * FROM videoposts ORDER BY createTimeMillis DESC, id DESC LIMIT :fetchCount OFFSET :skipCount")
    fun getPosts(skipCount: Int, fetchCount: Int): List<VideoPostLocal>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(vararg posts: VideoPostLocal): List<Long>
}
