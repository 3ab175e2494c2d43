/*
 * Provides one shared Room chat database through Koin, built with ChatMigration registered.
 */
package com.privovio.chat.di

import androidx.room.Room
import com.privovio.chat.model.localdb.ChatMigration
import com.privovio.chat.model.localdb.ChatRoomDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val chatDatabaseModule = module {
    single {
        Room.databaseBuilder(
            androidContext(),
            ChatRoomDatabase::class.java, "chat_room_database"
        )
            .addMigrations(ChatMigration())
            .fallbackToDestructiveMigration()
            .build()
    }
}
