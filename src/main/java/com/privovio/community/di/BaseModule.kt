/*
 * Koin modules for the community code: one shared preferences instance, the current User read from
 * it, a camera manager, the forum page builder and image helpers.
 */
package com.privovio.community.di

import android.content.Context
import com.privovio.community.model.forum.ForumPageBuilder
import com.privovio.community.model.forum.IForumPageBuilder
import com.privovio.community.model.livestream.detail.chat.PhotoUploadHelper
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.CommunitySharedPreferencesImpl
import com.privovio.community.utils.camara.CameraManager
import com.privovio.community.utils.storage.ImageFileHelper
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.Author
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * 社群共用: 偏好設定、目前的使用者、相機.
 */
val communityBaseModule = module {
    // Registered under COMMUNITY_SHARED_PREFERENCES_NAME, so every lookup must pass that
    // qualifier; an unqualified get does not match a named definition.
    single<CommunitySharedPreferences>(COMMUNITY_SHARED_PREFERENCES_NAME) {
        CommunitySharedPreferencesImpl(
            androidContext().getSharedPreferences("community_shared_preferences_product", Context.MODE_PRIVATE)
        )
    }

    // A factory: each view model gets the user as the preferences hold it when it is made.
    factory {
        // The preferences are read once per factory call, so a User already handed out does not
        // see later changes.
        val preferences: CommunitySharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME)
        User(
            Author(
                id = preferences.authorId,
                name = preferences.displayName,
                image = preferences.profileUrl,
                ranking = preferences.userRank
            )
        )
    }

    single {
        // A single, so all callers share one CameraManager built with the application context.
        CameraManager(androidContext(), get(COMMUNITY_SHARED_PREFERENCES_NAME), get())
    }
}

/**
 * 把服務回應轉成畫面資料的 builder.
 */
val communityParserModule = module {
    factory<IForumPageBuilder> { ForumPageBuilder() }
}

/**
 * 圖片處理的 helper.
 */
val communityHelperModule = module {
    factory { ImageFileHelper() }
    // Each call builds a new helper on the pathDao of the CommunityDatabase resolved from Koin.
    factory { PhotoUploadHelper(androidContext(), get<com.privovio.community.source.local.db.CommunityDatabase>().pathDao()) }
}
