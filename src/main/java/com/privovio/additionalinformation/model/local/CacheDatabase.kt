/*
 * Declares the cache's Room database over the history-row and strategy tables, with RowConverter
 * storing the row cells, and opens it by file name.
 */
package com.privovio.additionalinformation.model.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The local cache of fetched history and of the strategies that say until when it is valid.
 */
@Database(entities = [AdditionEntity::class, StrategyEntity::class], version = 1, exportSchema = false)
@TypeConverters(RowConverter::class)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun additionDao(): AdditionDao

    abstract fun strategyDao(): StrategyDao

    companion object {
        private const val DATABASE_NAME = "additional_information_cache.db"

        fun create(context: Context): CacheDatabase {
            // The application context keeps the database from holding an activity. With
            // destructive fallback, a version change that has no migration drops the tables and
            // their cached history instead of failing to open.
            return Room.databaseBuilder(context.applicationContext, CacheDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
