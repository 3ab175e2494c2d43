/*
 * Declares the Room database that holds unsent messages, sent chat messages and sticker history,
 * with one DAO for each group of tables.
 */
package com.privovio.chat.model.localdb

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.privovio.chat.model.localdb.hassend.ChatDao
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.localdb.sticker.StickerDao
import com.privovio.chat.model.localdb.sticker.StickerHistory
import com.privovio.chat.model.localdb.unsend.LocalSendMessage
import com.privovio.chat.model.localdb.unsend.SendDao

/**
 * Version 2 pairs with ChatMigration(1, 2), so raising this number needs a matching new migration.
 */
@Database(
    entities = [
        LocalSendMessage::class,
        LocalMessage::class,
        StickerHistory::class
    ], version = 2, exportSchema = false
)
/**
 * Lets the entities store Map<String, String> fields as JSON text.
 */
@TypeConverters(ContentConverters::class)
internal abstract class ChatRoomDatabase : RoomDatabase() {
    abstract fun sendDao(): SendDao
    abstract fun chatDao(): ChatDao
    abstract fun stickerDao(): StickerDao
}
