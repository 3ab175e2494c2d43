/*
 * Named Koin qualifiers that tell apart definitions of the same type in the community graph.
 */
package com.privovio.community.di

import org.koin.core.qualifier.named

/**
 * 社群 Koin 定義的名稱: 偏好設定、資料來源與 repository.
 */
val COMMUNITY_SHARED_PREFERENCES_NAME = named("community_shared_preferences")

/**
 * Local data source names: the repository definitions ask for their local sources by these names.
 */
val COMMUNITY_FORUM_POST_LOCAL_DATASOURCE = named("community_forum_post_local_datasource")
val COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE = named("community_label_stock_local_datasource")
val COMMUNITY_WRITING_LOCAL_DATASOURCE = named("community_writing_local_datasource")
val COMMUNITY_VIDEO_LOCAL_DATASOURCE = named("community_video_local_datasource")

/**
 * Video and writing share an interface with their local sources, so these names decide which
 * implementation a repository receives.
 */
val COMMUNITY_WRITING_REMOTE_DATASOURCE = named("community_writing_remote_datasource")
val COMMUNITY_VIDEO_REMOTE_DATASOURCE = named("community_video_remote_datasource")
val COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE = named("community_media_play_remote_source")

/**
 * Each name wraps a distinct string; two qualifiers built from the same string would point at the
 * same definition.
 */
val COMMUNITY_FORUM_REPOSITORY = named("community_forum_repository")
val COMMUNITY_NEW_POST_REPOSITORY = named("community_new_post_repository")
val COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY = named("community_label_stock_search_repository")
val COMMUNITY_POST_DETAIL_REPOSITORY = named("community_post_detail_repository")
val COMMUNITY_WRITING_REPOSITORY = named("community_writing_repository")
val COMMUNITY_VIDEO_REPOSITORY = named("community_video_repository")
val COMMUNITY_LIVE_STREAM_REPOSITORY = named("community_live_stream_repository")
val COMMUNITY_PHOTO_REPOSITORY = named("community_photo_repository")
