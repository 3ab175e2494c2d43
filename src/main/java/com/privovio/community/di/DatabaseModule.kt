/*
 * Sets up a Koin module that builds one shared Room database and hands its sticker DAOs to
 * whatever injects them.
 */
package com.privovio.community.di

import android.content.Context
import androidx.room.Room
import com.privovio.community.source.local.db.CommunityDatabase
import org.koin.dsl.module

val communityDatabaseModule = module {
    // The database is a singleton built with the Context Koin resolves, so every DAO factory below
    // reads from the same Room instance.
    single { createCommunityDatabase(get()) }
    // The sticker use case takes its two DAOs by type.
    factory { get<CommunityDatabase>().stickerDao() }
    factory { get<CommunityDatabase>().stickerLocalDao() }
}

private fun createCommunityDatabase(context: Context): CommunityDatabase {
    // Room uses the explicit 1-to-2 migration when it applies; for any other version change with
    // no migration path, the tables are dropped and recreated.
    return Room
        .databaseBuilder(
            context,
            CommunityDatabase::class.java,
            "community_dbproduct"
        )
        .fallbackToDestructiveMigration()
        .addCallback(
            CommunityDatabase.OpenCallback(
                context.applicationContext,
                "forumposts",
                "update_time"
            )
        )
        .addMigrations(CommunityDatabase.migration1To2)
        .build()
}
