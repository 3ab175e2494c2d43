/*
 * Room DAO on StickerHistory: read rows newest first, insert rows and get their ids, delete every
 * row with a given remote URL.
 */
package com.privovio.community.source.local.db.sticker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface StickerDao {
    /** 最近使用的貼圖, 新的在前 */
    @Query("SELECT * FROM StickerHistory ORDER BY create_time DESC")
    fun getAll(): List<Sticker>

    @Insert
    fun insert(vararg sticker: Sticker): List<Long>

    @Query("DELETE FROM StickerHistory WHERE remote_url = :remoteUrl")
    fun deleteByUrl(remoteUrl: String)
}
