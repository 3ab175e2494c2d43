/*
 * Replaces searchHistory with a fresh empty table rather than altering it, so every stored history
 * row is lost. The new schema drops stock_source_type, declares market_type as TEXT and keeps
 * commKey as the primary key.
 */
package com.privovio.cunstomgroup.model.search.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SearchMigrate2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("DROP TABLE IF EXISTS searchHistory")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " +
                    "`searchHistory` " +
                    "(" +
                    "`commKey` TEXT NOT NULL, " +
                    "`stockName` TEXT NOT NULL, " +
                    "`language` TEXT NOT NULL, " +
                    "`market_type` TEXT NOT NULL, " +
                    "`guid` TEXT NOT NULL, " +
                    "`time` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`commKey`)" +
                    ")"
        )
    }
}
