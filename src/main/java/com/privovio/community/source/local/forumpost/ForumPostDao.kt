/*
 * Declares the Room queries on the forumposts table: read a channel's undeleted posts, insert or
 * replace posts, and delete one post row by id.
 */
package com.privovio.community.source.local.forumpost

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ForumPostDao {
    /** 社團中未刪除的貼文, 新的在前 */
    @Query("SELECT * FROM forumposts WHERE channel_id = :channelId AND is_delete = 0 ORDER BY id DESC")
    fun getPosts(channelId: Long): List<ForumPostLocal>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPost(vararg post: ForumPostLocal): List<Long>

    /**
     * Removes the row outright, whatever its is_delete flag, and returns the number of rows
     * removed, 0 when no id matches.
     */
    @Query("DELETE FROM forumposts WHERE id = :postId")
    fun deletePost(postId: Long): Int
}
