/*
 * Koin module that provides one shared Room database and builds a new UserProfile each time one is
 * requested, from the cached member profile and the login preferences.
 */
package com.privovio.productionline.template.di

import androidx.room.Room
import com.privovio.discussblock.model.usecase.userprofile.UserProfile
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.productionline.template.model.room.EntityDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val templateDataBaseModule = module {
    // Single instance for the whole app. Because of fallbackToDestructiveMigration, a schema
    // version change with no matching migration drops and recreates the tables, and the stored
    // rows are lost.
    single<EntityDatabase> {
        Room.databaseBuilder(
                androidContext(),
                EntityDatabase::class.java,
                "template_entity_database"
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    // As a factory, it reads the cache and preferences again on every injection, so the profile
    // shows the login state at that moment.
    factory {
        // MemberProfileCache and LoginLibrarySharedPreferenceManager must be registered in a
        // loaded Koin module, or this get fails when the profile is resolved.
        val memberProfileDatasetData = get<MemberProfileCache>().data
        val loginLibrarySharedPreferenceManager = get<LoginLibrarySharedPreferenceManager>()
        UserProfile(
            name = memberProfileDatasetData.nickName,
            avatarImage = memberProfileDatasetData.headImagePath,
            showAccount = loginLibrarySharedPreferenceManager.showAccount,
            channelId = memberProfileDatasetData.channelId,
            isFirstUse = loginLibrarySharedPreferenceManager.isLastTimeIsFirstUseApp,
            registerTime = memberProfileDatasetData.registerTime,
            isGuest = when (loginLibrarySharedPreferenceManager.nowLoginType) {
                // GUEST, AUTO_GUEST and DEFAULT logins count as guest; any other login type is
                // treated as a member.
                LoginType.GUEST, LoginType.AUTO_GUEST, LoginType.DEFAULT -> {
                    true
                }
                else -> {
                    false
                }
            }
        )
    }
}
