/*
 * Declares the Room operations on chat_local_send: insert or replace, delete by key, and read in
 * send order.
 */
package com.privovio.chat.model.localdb.unsend

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface SendDao {

    @Insert(entity = LocalSendMessage::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSend(vararg localSend: LocalSend)

    /**
     * 收到 websocket 回應後移除；以聊天室 id 與 state 比對
     */
    @Delete(entity = LocalSendMessage::class)
    suspend fun removeSend(localSends: Array<LocalSend>)

    /**
     * Deletes by the raw key values, without building a LocalSend.
     */
    @Query("DELETE FROM chat_local_send WHERE chatroomId = :chatRoomId AND state = :state")
    suspend fun deleteSend(chatRoomId: Long, state: Int)

    /**
     * Filters by both sender and room, oldest timestamp first.
     */
    @Query("SELECT * FROM chat_local_send WHERE senderId = :memberId AND chatroomId = :chatRoomId ORDER BY timestamp ASC")
    suspend fun getAllSend(memberId: Long, chatRoomId: Long): List<LocalSendMessage>
}
