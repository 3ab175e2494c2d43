/*
 * Registers one MemberPermissionSharedPreferences for the app, built on the application context
 * rather than an activity context.
 */
package com.privovio.discussblock.di

import com.privovio.discussblock.utils.MemberPermissionSharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val discussBlockSharedPreferencesModule = module {
    single {
        MemberPermissionSharedPreferences(
            context = androidApplication()
        )
    }
}
