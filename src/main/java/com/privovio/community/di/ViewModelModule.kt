/*
 * Registers Koin ViewModel factories for the community screens, each building its ViewModel from
 * repositories, shared preferences and other objects looked up in the same Koin graph. Most
 * definitions are keyed by a named qualifier, so callers must resolve with that same qualifier,
 * while the rest are found by class alone. Four factories also need a value supplied through
 * parametersOf when resolved. Any lookup whose type and qualifier match no registered definition
 * makes creation fail.
 */
package com.privovio.community.di

import com.privovio.community.page.course.CourseViewModel
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.page.labelstock.LabelStockSearchViewModel
import com.privovio.community.page.livestream.LiveStreamingViewModel
import com.privovio.community.page.livestream.detail.LiveStreamDetailViewModel
import com.privovio.community.page.livestream.detail.sticker.StickerListViewModel
import com.privovio.community.page.livestream.privobex.PrivobexPlayViewModel
import com.privovio.community.page.main.CommunityMainViewModel
import com.privovio.community.page.newpost.NewPostViewModel
import com.privovio.community.page.photo.PhotoViewModel
import com.privovio.community.page.photo.detail.PhotoDetailViewModel
import com.privovio.community.page.postdetail.PostDetailViewModel
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoViewModel
import com.privovio.community.page.videodetail.VideoDetailModel
import com.privovio.community.page.writing.WritingViewModel
import com.privovio.community.page.writingdetail.WritingDetailViewModel
import com.privovio.community.page.writingdetail.comment.CommentViewModel
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 社群ViewModel
 */
val COMMUNITY_POST_DETAIL_VIEWMODEL = named("community_post_detail_viewmodel")
/**
 * Each qualifier wraps a distinct string, and Koin matches a definition by its ViewModel type
 * together with this qualifier.
 */
val COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL = named("community_label_stock_search_viewmodel")
val COMMUNITY_MAIN_VIEWMODEL = named("community_main_viewmodel")
val COMMUNITY_FORUM_VIEWMODEL = named("community_forum_viewmodel")
val COMMUNITY_PHOTO_VIEWMODEL = named("community_photo_viewmodel")
val COMMUNITY_WRITING_VIEW_MODEL = named("community_writing_view_model")
val COMMUNITY_VIDEO_VIEWMODEL = named("community_video_viewmodel")
val COMMUNITY_LIVE_STREAMING_VIEWMODEL = named("community_live_streaming_viewmodel")
val COMMUNITY_NEW_POST_VIEWMODEL = named("community_new_post_viewmodel")

val communityViewModelModule = module {
    // Callers must pass the header image resource via parametersOf when resolving with this
    // qualifier; Koin destructures it from the parameters, and resolving without it fails.
    viewModel(qualifier = COMMUNITY_MAIN_VIEWMODEL) { (imageResources: Int) ->
        CommunityMainViewModel(get(), imageResources, get(COMMUNITY_SHARED_PREFERENCES_NAME), get())
    }
    // The plain get() is matched by the constructor parameter's type, while the qualified gets
    // pick one named repository or preferences instance.
    viewModel(qualifier = COMMUNITY_FORUM_VIEWMODEL) {
        ForumViewModel(get(), get(COMMUNITY_FORUM_REPOSITORY), get(COMMUNITY_SHARED_PREFERENCES_NAME))
    }
    viewModel(qualifier = COMMUNITY_PHOTO_VIEWMODEL) {
        // Each new PhotoViewModel gets its own freshly built PhotoPagingSource, which wraps the
        // qualified photo repository.
        PhotoViewModel(PhotoPagingSource(get(COMMUNITY_PHOTO_REPOSITORY)))
    }
    // No qualifier, so the caller resolves this by the CourseViewModel class alone.
    viewModel {
        CourseViewModel(get(COMMUNITY_SHARED_PREFERENCES_NAME))
    }
    // The VideoSource must be passed through parametersOf, and Koin destructures it from the first
    // parameter.
    viewModel(qualifier = COMMUNITY_VIDEO_VIEWMODEL) { (videoSource: VideoSource) ->
        VideoViewModel(
            videoSource,
            get(COMMUNITY_VIDEO_REPOSITORY)
        )
    }
    viewModel(qualifier = COMMUNITY_WRITING_VIEW_MODEL) {
        WritingViewModel(get(COMMUNITY_SHARED_PREFERENCES_NAME), get(COMMUNITY_WRITING_REPOSITORY))
    }
    // Both arguments are untyped get() calls, so Koin fills each from the constructor's declared
    // parameter type.
    viewModel {
        WritingDetailViewModel(get(), get())
    }
    viewModel(qualifier = COMMUNITY_LIVE_STREAMING_VIEWMODEL) {
        LiveStreamingViewModel(get(),get(COMMUNITY_LIVE_STREAM_REPOSITORY))
    }
    viewModel(qualifier = COMMUNITY_NEW_POST_VIEWMODEL) {
        NewPostViewModel(
            user = get(),
            cameraManager = get(),
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            repository = get(COMMUNITY_NEW_POST_REPOSITORY)
        )
    }
    viewModel(qualifier = COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL) {
        LabelStockSearchViewModel(
            get(COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY),
            get(COMMUNITY_SHARED_PREFERENCES_NAME)
        )
    }
    // The ForumPost passed at resolution ties each PostDetailViewModel to a single post.
    viewModel(qualifier = COMMUNITY_POST_DETAIL_VIEWMODEL) { (forumPost: ForumPost) ->
        PostDetailViewModel(
            userAssets = get(),
            repository = get(COMMUNITY_POST_DETAIL_REPOSITORY),
            forumPost = forumPost
        )
    }
    viewModel {
        VideoDetailModel(mediaDataSource = get(COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE))
    }
    // liveId comes from parametersOf; androidContext() only works if Koin was started with an
    // Android context, and pathDao is fetched from the registered CommunityDatabase each time.
    viewModel { (liveId: Int) ->
        LiveStreamDetailViewModel(
            context = androidContext(),
            userAssets = get(),
            pathDao = get<CommunityDatabase>().pathDao(),
            liveId = liveId,
            chatRepository = get()
        )
    }
    viewModel {
        StickerListViewModel(get())
    }
    // These two factories take no dependencies, so resolving them needs only the class.
    viewModel {
        PrivobexPlayViewModel()
    }
    viewModel {
        PhotoDetailViewModel()
    }
    // All three dependencies are matched by the constructor's parameter types.
    viewModel {
        CommentViewModel(get(), get(), get())
    }
}
