/*
 * Rebuilds searchHistory from scratch, deleting all rows, with market_type now INTEGER to match
 * HistoryEntry's Int field. Column names, types, nullability and the commKey primary key mirror
 * HistoryEntry, which Room checks against the table when it opens.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SearchMigrate3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("DROP TABLE IF EXISTS searchHistory")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " +
                    "searchHistory " +
                    "(" +
                    "`commKey` TEXT NOT NULL, " +
                    "`stockName` TEXT NOT NULL, " +
                    "`language` TEXT NOT NULL, " +
                    "`market_type` INTEGER NOT NULL, " +
                    "`guid` TEXT NOT NULL, " +
                    "`time` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`commKey`)" +
                    ")"
        )
    }
}
