/*
 * Upgrades the database from version 1 to 2 by adding the sticker history table; no existing table
 * is altered.
 */
package com.privovio.chat.model.localdb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChatMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Column names and types must match StickerHistory exactly, or Room's schema check rejects
        // the migrated table.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `chat_stickers` (" +
                    "`id` INTEGER, " +
                    "`package_id` INTEGER NOT NULL, " +
                    "`sticker_id` INTEGER NOT NULL, " +
                    "`sender_id` INTEGER NOT NULL, " +
                    "`send_time` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))"
        )
    }
}
