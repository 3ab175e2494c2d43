/*
 * Room DAO on StickerCacheLocal: read all rows in no set order, insert a list and get its ids, or
 * empty the table.
 */
package com.privovio.community.source.local.db.sticker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface StickerLocalDao {
    @Query("SELECT * FROM StickerCacheLocal")
    fun getAll(): List<StickerLocal>

    @Insert
    fun insertAll(stickers: List<StickerLocal>): List<Long>

    @Query("DELETE FROM StickerCacheLocal")
    fun deleteAll()
}
