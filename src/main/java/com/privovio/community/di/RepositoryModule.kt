/*
 * Binds each community repository interface in one Koin module, mostly by calling a definition
 * object with the current scope and parameters. Most bindings carry a qualifier, so callers must
 * ask for them with that same qualifier. ChatRepository and ProfileRepository have no qualifier
 * and are found by type alone. Every binding is a singleton except the video repository.
 */
package com.privovio.community.di

import com.privovio.community.model.forum.ForumRepository
import com.privovio.community.model.labelstock.LabelStockRepository
import com.privovio.community.model.livestream.LiveStreamRepository
import com.privovio.community.model.livestream.detail.chat.ChatRepository
import com.privovio.community.model.newpost.NewPostRepository
import com.privovio.community.model.photo.PhotoProRepository
import com.privovio.community.model.photo.PhotoRepository
import com.privovio.community.model.postdetail.PostDetailRepository
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.community.model.video.VideoRepository
import com.privovio.community.model.writing.WritingRepository
import org.koin.dsl.module

val communityRepositoryModule = module {
    // As a singleton, the definition runs on the first request only, and parameters passed on
    // later requests are ignored.
    single<ForumRepository>(qualifier = COMMUNITY_FORUM_REPOSITORY) {
        ForumRepositoryDefinition.invoke(
            scope = this,
            parameters = it
        )
    }

    single<NewPostRepository>(qualifier = COMMUNITY_NEW_POST_REPOSITORY) {
        NewPostRepositoryDefinition.invoke(
            scope = this,
            parameters = it
        )
    }

    single<LabelStockRepository>(qualifier = COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY) {
        LabelStockRepositoryDefinition.invoke(
            scope = this,
            parameters = it
        )
    }

    single<PostDetailRepository>(qualifier = COMMUNITY_POST_DETAIL_REPOSITORY) {
        PostDetailRepositoryDefinition.invoke(
            scope = this,
            parameters = it
        )
    }

    single<WritingRepository>(qualifier = COMMUNITY_WRITING_REPOSITORY) {
        WritingRepositoryDefinition.invoke(
            scope = this,
            parameters = it
        )
    }

    // A factory, so each injection runs the definition again and gets a new VideoRepository.
    factory<VideoRepository>(qualifier = COMMUNITY_VIDEO_REPOSITORY) {
        VideoRepositoryDefinition.invoke(
            scope = this,
            parameters = it
        )
    }

    single<LiveStreamRepository>(qualifier = COMMUNITY_LIVE_STREAM_REPOSITORY) {
        LiveStreamRepositoryDefinition.invoke(
            scope = this,
            parameters = it
        )
    }

    single<ChatRepository> {
        ChatRepositoryDefinition.invoke(scope = this, parameters = it)
    }

    single<PhotoRepository>(qualifier = COMMUNITY_PHOTO_REPOSITORY) {
        // Built inline rather than through a definition object; the second argument needs a
        // binding registered under COMMUNITY_SHARED_PREFERENCES_NAME in some loaded module.
        PhotoProRepository(get(), get(COMMUNITY_SHARED_PREFERENCES_NAME))
    }

    // Found by type; ProfileRepositoryDefinition ignores any parameters passed here.
    single<ProfileRepository> {
        ProfileRepositoryDefinition.invoke(scope = this, parameters = it)
    }
}
