/*
 * Declares Room queries over the chat_stickers history: observable recent stickers for one sender,
 * and a suspending insert.
 */
package com.privovio.chat.model.localdb.sticker

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface StickerDao {

    /**
     * 使用者最近送出的貼圖，同一張只取一次，新的在前
     */
    @Query("SELECT id, package_id, sticker_id, sender_id, MAX(send_time) AS send_time FROM chat_stickers WHERE sender_id = :userId GROUP BY package_id, sticker_id ORDER BY send_time DESC LIMIT 40")
    fun getAll(userId: Long): LiveData<List<StickerHistory>>

    /**
     * Aborts when the id already exists; a null id gets one assigned.
     */
    @Insert
    suspend fun insert(stickerHistory: StickerHistory)
}
