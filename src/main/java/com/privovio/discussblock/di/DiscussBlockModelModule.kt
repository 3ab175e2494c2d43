/*
 * Registers the discuss block's Koin bindings: a User built from the backend Setting, a single
 * nullable DiskCache under the app cache directory, and a named Gson. The DiskCache binding gets
 * that Gson through DISCUSS_BLOCK_GSON_NAMED, so both definitions must use the same qualifier.
 */
package com.privovio.discussblock.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.DiskCacheImpl
import com.privovio.discussblock.model.vo.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier that keeps this Gson apart from any other Gson bound in the Koin graph.
 */
internal val DISCUSS_BLOCK_GSON_NAMED = named("discuss_block_gson")

/**
 * 管理的物件
 *
 * - [User]
 * - [DiskCache]
 */
val discussBlockModelModule = module {
    // A factory, so each get reads the current Setting and guid follows whichever member is signed
    // in, instead of being fixed at first use.
    factory {
        val setting = get<Setting>(qualifier = BACKEND2_SETTING)
        User(
            guid = setting.identityToken.memberGuid,
            appId = setting.appId
        )
    }
    // Declared nullable to match the return type of DiskCacheImpl.create.
    single<DiskCache?> {
        provideDiskCache(
            directory = androidContext().cacheDir,
            appVersion = 1,
            gson = get(qualifier = DISCUSS_BLOCK_GSON_NAMED)
        )
    }
    single<Gson>(qualifier = DISCUSS_BLOCK_GSON_NAMED) {
        // This Gson writes nulls and NaN or Infinity values instead of dropping or rejecting them,
        // and parses lenient JSON.
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .serializeNulls()
            .setLenient()
            .create()
    }
}

private fun provideDiskCache(directory: File, appVersion: Int, gson: Gson): DiskCache? {
    return DiskCacheImpl.create(
        directory = directory,
        appVersion = appVersion,
        gson = gson,
    )
}
