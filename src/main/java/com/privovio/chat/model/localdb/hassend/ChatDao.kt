/*
 * Room queries for one chat room's messages; the six history queries filter by room and timestamp,
 * keep the newest or oldest fetchCount rows, and return them oldest first, while the rest delete,
 * insert or read rows in their own order. Messages with equal timestamps have no fixed order
 * relative to each other.
 */
package com.privovio.chat.model.localdb.hassend

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * In the history queries, the inner query picks rows and LIMIT trims them, and an outer ORDER BY
 * only re-sorts that subset. With timestamps 10, 20, 30, 40, a limit of 2 and timeStamp 40, the
 * FromOldest forms return 20, 30 when the bound is strict and 30, 40 when it is inclusive, while
 * the FromLatest forms return 10, 20. A negative fetchCount means no limit in SQLite.
 */
@Dao
internal interface ChatDao {

    /**
     * Both the room and the message id must match, and a missing message deletes nothing.
     */
    @Query("DELETE FROM chat_items WHERE chatroomId = :chatRoomId AND id = :messageId")
    suspend fun deleteMessageByMessageId(chatRoomId: Long, messageId: Long)

    /**
     * Latest `fetchCount` messages before `timeStamp`.
     *
     * sql return ordered by
     * || id | message | timeStamp ||
     * |    |         |     1-----|
     * |    |         |     2-----|
     * |    |         |     ....--|
     * |    |         | latestTime|
     */
    @Query("SELECT * FROM (SELECT * FROM chat_items WHERE chatroomId = :chatRoomId AND timestamp < :timeStamp ORDER BY timestamp DESC LIMIT :fetchCount) ORDER BY timestamp ASC")
    suspend fun queryHistoryMessageBeforeTimeStampFromOldest(
        chatRoomId: Long,
        timeStamp: Long,
        fetchCount: Int
    ): List<LocalMessage>

    /**
     * Earliest `fetchCount` messages up to `timeStamp`.
     *
     * sql return ordered by
     * || id | message | timeStamp ||
     * |    |         |  earliest--|
     * |    |         |     ....---|
     * |    |         |      all----|
     * |    |         |     1-------|
     * |    |         |     2-------|
     * |    |         |     3-------|
     */
    @Query("SELECT * FROM (SELECT * FROM chat_items WHERE chatroomId = :chatRoomId AND timestamp  <= :timeStamp ORDER BY timestamp ASC) LIMIT :fetchCount")
    suspend fun queryHistoryMessageBeforeTimeStampFromLatest(
        chatRoomId: Long,
        timeStamp: Long,
        fetchCount: Int
    ): List<LocalMessage>

    /**
     * Latest `fetchCount` messages up to `timeStamp`, in ascending order.
     *
     * sql return ordered by
     * || id | message | timeStamp ||
     * |    |         |     1-----|
     * |    |         |     2-----|
     * |    |         |     ....--|
     * |    |         |     100---|
     */
    @Query("SELECT * FROM (SELECT * FROM chat_items WHERE chatroomId = :chatRoomId AND timestamp  <= :timeStamp ORDER BY timestamp DESC LIMIT :fetchCount) ORDER BY timestamp ASC")
    suspend fun queryHistoryMessageAfterTimeStampFromOldest(
        chatRoomId: Long,
        timeStamp: Long,
        fetchCount: Int
    ): List<LocalMessage>

    /**
     * Earliest `fetchCount` messages up to `timeStamp`.
     *
     * sql return ordered by
     * || id | message | timeStamp ||
     * |    |         |     1-----|
     * |    |         |     2-----|
     * |    |         |     ....--|
     * |    |         | 100 count |
     */
    @Query("SELECT * FROM (SELECT * FROM chat_items WHERE chatroomId = :chatRoomId AND timestamp  <= :timeStamp ORDER BY timestamp ASC) LIMIT :fetchCount")
    suspend fun queryHistoryMessageAfterTimeStampFromLatest(
        chatRoomId: Long,
        timeStamp: Long,
        fetchCount: Int
    ): List<LocalMessage>

    /**
     * BETWEEN includes both ends, and the newest fetchCount rows in range come back oldest first,
     * so with timestamps 10 to 50 stored, range 20 to 40 and limit 2 the result is 30, 40.
     */
    @Query("SELECT * FROM (SELECT * FROM chat_items WHERE chatroomId = :chatRoomId AND timestamp BETWEEN :startTimeStamp AND :endTimeStamp ORDER BY timestamp DESC LIMIT :fetchCount) ORDER BY timestamp ASC")
    suspend fun queryHistoryMessageBetweenTimeStampFromOldest(
        chatRoomId: Long,
        startTimeStamp: Long,
        endTimeStamp: Long,
        fetchCount: Int
    ): List<LocalMessage>

    /**
     * Same range as above, but keeps the oldest fetchCount rows, giving 20, 30 for that example.
     */
    @Query("SELECT * FROM (SELECT * FROM chat_items WHERE chatroomId = :chatRoomId AND timestamp BETWEEN :startTimeStamp AND :endTimeStamp ORDER BY timestamp ASC) LIMIT :fetchCount")
    suspend fun queryHistoryMessageBetweenTimeStampFromLatest(
        chatRoomId: Long,
        startTimeStamp: Long,
        endTimeStamp: Long,
        fetchCount: Int
    ): List<LocalMessage>

    /**
     * Unlike the history queries, rows come back newest first.
     */
    @Query("SELECT * FROM chat_items WHERE chatroomId = :chatRoomId ORDER BY timestamp DESC LIMIT :fetchCount")
    suspend fun getLatestMessage(chatRoomId: Long, fetchCount: Int): List<LocalMessage>

    /**
     * Returns the oldest fetchCount rows, oldest first.
     */
    @Query("SELECT * FROM chat_items WHERE chatroomId = :chatRoomId ORDER BY timestamp ASC LIMIT :fetchCount")
    suspend fun getOldestMessage(chatRoomId: Long, fetchCount: Int): List<LocalMessage>


    /**
     * REPLACE overwrites any stored message with the same id, so inserting a message again updates
     * it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewMessage(vararg localMessage: LocalMessage): Unit

    //get all history after time stamp
    @Query("SELECT * FROM chat_items WHERE chatroomId = :chatRoomId AND timestamp > :timeStamp")
    suspend fun queryAllMessageAfterTimeStamp(chatRoomId: Long,timeStamp:Long): List<LocalMessage>

    /**
     * Clears one room's history and leaves other rooms' rows in place.
     */
    @Query("DELETE FROM chat_items WHERE chatroomId = :chatRoomId")
    suspend fun nukeHistoryMessage(chatRoomId: Long)
}
