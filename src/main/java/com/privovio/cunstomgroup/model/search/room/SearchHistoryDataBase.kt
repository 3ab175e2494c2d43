/*
 * Defines the Room database for search history and trims the history table inside a transaction
 * each time it opens. The trim keeps only the 50 newest rows for the current member guid that
 * match the configured market types and language, using values from the two settings objects
 * passed to create.
 */
package com.privovio.cunstomgroup.model.search.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting

@Database(
    entities = [HistoryEntry::class],
    version = 4,
    exportSchema = false
)

abstract class SearchHistoryDataBase : RoomDatabase() {
    abstract fun searchDao():SearchDao

    companion object {
        private const val DB_NAME = "search_history_database"

        fun create(context: Context, setting: Setting,customGroupSetting:CustomGroupSetting): SearchHistoryDataBase {
            // Migrations 1 to 2 and 2 to 3 are registered. When no registered path reaches version
            // 4, Room's destructive fallback drops and recreates the tables, discarding history.
            return Room.databaseBuilder(context, SearchHistoryDataBase::class.java, DB_NAME)
                .addCallback(OpenCallback(
                    setting,customGroupSetting
                ))
                .addMigrations(SearchMigrate1To2(), SearchMigrate2To3())
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    class OpenCallback(
        private val setting: Setting,
        private val customGroupSetting: CustomGroupSetting
    ) :
        Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            db.beginTransaction()

            // Rows of this guid in other languages or market types are also deleted, because only
            // commKeys from the filtered top 50 survive. %1$s becomes the market type
            // placeholders.
            val sql =
                "DELETE FROM searchHistory " +
                        "WHERE guid = ? AND commKey NOT IN ( " +
                        "SELECT commKey " +
                        "FROM searchHistory " +
                        "where guid = ? " +
                        "AND market_type IN (%1\$s) " +
                        "AND language = ? " +
                        "ORDER BY time DESC " +
                        "LIMIT 50 )"
            val placeholders = customGroupSetting.marketTypes.joinToString(", ") {
                "?"
            }

            val deleteDataSql = String.format(
                sql,
                placeholders
            )

            try {
                // Order must follow the placeholders: with two market types the query has five
                // arguments, which are the guid twice, both type values, then the language name.
                val params = mutableListOf<Any?>().apply {
                    //memberGuid
                    add(setting.identityToken.memberGuid)
                    add(setting.identityToken.memberGuid)

                    addAll(customGroupSetting.marketTypes.map {
                        it.value
                    })

                    add(customGroupSetting.language.name)
                }
                db.execSQL(deleteDataSql, params.toTypedArray())
                // If anything throws, the transaction is not marked successful, so endTransaction
                // rolls the deletion back.
                db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                db.endTransaction()
            }
        }
    }
}
