/*
 * Registers a Koin module of community use cases, each declared as a factory, so every injection
 * builds a new instance. The comment use cases get NoteExtensionWeb from the container, and the
 * create and get-comment ones also read the member id from the backend setting when they are
 * built.
 */
package com.privovio.community.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.community.model.sticker.StickerUseCase
import com.privovio.community.model.sticker.StickerUseCaseImpl
import com.privovio.community.model.usecase.createcomment.CreateCommentUseCase
import com.privovio.community.model.usecase.deletecomment.DeleteCommentUseCase
import com.privovio.community.model.usecase.getcomment.GetCommentUseCase
import com.privovio.community.model.usecase.getcomment.GetCommentUseCaseImpl
import com.privovio.community.model.usecase.getcommentcount.GetCommentCountByNoteIdUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val communityUseCaseModule = module {
    factory<StickerUseCase> {
        // The first dependency is the shared preferences qualified by
        // COMMUNITY_SHARED_PREFERENCES_NAME; the other two are resolved by type.
        StickerUseCaseImpl(androidContext(), get(COMMUNITY_SHARED_PREFERENCES_NAME), get(), get())
    }

    // Bound under its concrete class, so callers must request GetCommentCountByNoteIdUseCase
    // itself.
    factory {
        val web: NoteExtensionWeb = get()
        GetCommentCountByNoteIdUseCase(
            noteExtensionWeb = web
        )
    }

    factory {
        val web: NoteExtensionWeb = get()
        val profileRepository: ProfileRepository = get()
        // Read on each resolution, so later injections see the current access token's member id.
        val memberId: Long = get<Setting>(BACKEND2_SETTING)
            .accessToken.memberId.toLong()
        CreateCommentUseCase(
            noteExtensionWeb = web,
            profileRepository = profileRepository,
            memberId = memberId
        )
    }

    factory {
        val web: NoteExtensionWeb = get()
        DeleteCommentUseCase(
            noteExtensionWeb = web
        )
    }

    // Bound to the interface, so requests for GetCommentUseCase receive GetCommentUseCaseImpl.
    factory<GetCommentUseCase> {
        val web: NoteExtensionWeb = get()
        val profileRepository: ProfileRepository = get()
        val memberId: Long = get<Setting>(BACKEND2_SETTING)
            .accessToken.memberId.toLong()
        GetCommentUseCaseImpl(
            noteExtensionWeb = web,
            profileRepository = profileRepository,
            memberId = memberId
        )
    }
}
