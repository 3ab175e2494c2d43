/*
 * Hosts the forum feed: it reads page and style settings from its arguments, builds a RecyclerView
 * of posts, and wires list events to ForumViewModel and CommunityMainViewModel, re-rendering the
 * list whenever the view model's page data changes. Views are set up in a fixed order in
 * onViewCreated: screen size, video detection, pull-to-refresh, adapter, skeleton, join gate, then
 * observers, because later steps read lateinit fields the earlier ones assign. Taps on posts open
 * detail, new-post or photo screens, and onActivityResult maps each request code back to a cache
 * refresh or a refetch. The fragment also acts as the detector that ForumPlayVideo queries to
 * choose which visible post to auto-play.
 */
package com.privovio.community.page.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_MAIN_VIEWMODEL
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.toast
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.model.analytics.parameter.PageFrom
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.model.forum.IVideoPlayTargetDetector
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.page.main.CommunityMainViewModel
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.main.dialog.AddableBottomSheetDialogFragment
import com.privovio.community.page.newpost.NewPostActivity
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.page.postdetail.PostDetailActivity
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.promotion.ForumPromotion
import com.ethanhua.skeleton.Skeleton
import com.orhanobut.logger.Logger

import java.lang.ref.WeakReference

import kotlin.math.abs

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements the post, promotion and announcement callback interfaces, so the adapter can route
 * row clicks back here, and the video target detector, so ForumPlayVideo can ask which list
 * position to play.
 */
internal class ForumFragment : LoggerFragment(),
    IForumPostView,
    IForumPromotionView,
    IVideoPlayTargetDetector<ForumPost>,
    IForumAnnouncementView {

    companion object {
        /**
         * Argument keys for newInstance; a bundle built by getArguments carries only the
         * page-select entry, so onCreate falls back to default styles for the other two.
         */
        private const val ARG_PAGE_SELECT_KEY = "arg_page_select_key"
        private const val ARG_FORUM_STYLE_KEY = "arg_forum_style_key"
        private const val ARG_NEW_POST_STYLE_KEY = "arg_new_post_style_key"

        /**
         * Extra keys that the detail screen's result intents carry; the create*Intent builders
         * below write them and onActivityResult reads them back.
         */
        private const val ARG_REPLY_ACTION_POST_KEY = "arg_detail_reply_post_key"
        private const val ARG_HAS_DELETE = "intent_extra_has_delete"
        private const val ARG_DELETE_POST_ID = "intent_extra_delete_post_id"

        /**
         * Request codes; onActivityResult tells results apart only by these values, so each one
         * must stay unique among the four.
         */
        private const val FORUM_POST_DETAIL_CODE = 2001
        private const val FORUM_POST_NEW_POST_CODE = 2002

        /**
         * Extra keys for announcement results; the codes below pick which branch of
         * onActivityResult handles them.
         */
        private const val ARG_REMOVE_ANNOUNCEMENT_KEY = "arg_remove_announcement_key"
        private const val ARG_CREATE_ANNOUNCEMENT_KEY = "arg_create_announcement_key"
        private const val FORUM_ANNOUNCEMENT_CREATE_CODE = 2003
        private const val FORUM_ANNOUNCEMENT_REMOVE_CODE = 2004

        /**
         * get default pageSelect and style
         */
        fun newInstance(
            pageSelect: ForumPageSelect,
            style: CommunityForumStyle,
            newPostStyle: CommunityNewPostStyle
        ): ForumFragment {
            // Packs all three settings into the fragment's arguments so they come back after the
            // fragment is recreated; onCreate unpacks them.
            return ForumFragment().apply {
                arguments = bundleOf(
                    ARG_PAGE_SELECT_KEY to pageSelect,
                    ARG_FORUM_STYLE_KEY to style,
                    ARG_NEW_POST_STYLE_KEY to newPostStyle
                )
            }
        }

        /**
         * get bundle style
         */
        fun getArguments(
            isShowAnnouncement: Boolean,
            isShowPromotions: Boolean,
            isShowPostAnnouncement: Boolean
        ): Bundle {
            // Style keys are left out here, so a fragment given this bundle gets default forum and
            // new-post styles in onCreate.
            return bundleOf(ARG_PAGE_SELECT_KEY to ForumPageSelect(isShowAnnouncement, isShowPromotions, isShowPostAnnouncement))
        }

        /**
         * create intent from postDetail
         */
        fun createDeleteIntent(postId: Long): Intent {
            // The delete flag and the post id travel together; onActivityResult acts on the delete
            // only when the flag is true and the id is not -1.
            return Intent().putExtra(ARG_HAS_DELETE, true)
                .putExtra(ARG_DELETE_POST_ID, postId)
        }

        /**
         * create intent from postDetail
         */
        fun createOtherActionIntent(post: ForumPost): Intent {
            // Carries the changed post back so the list can be patched from it and then refetched
            // by id.
            return Intent().putExtra(ARG_REPLY_ACTION_POST_KEY, post)
        }

        /**
         * create intent from postDetail
         */
        fun createRemoveAnnouncementIntent(postId: Long): Intent {
            // Only the post id is stored under this key; in this file the remove-announcement
            // result path refetches the announcement and first page and does not read this extra.
            return Intent().putExtra(ARG_REMOVE_ANNOUNCEMENT_KEY, postId)
        }

        /**
         * create intent from postDetail
         */
        fun createCreateAnnouncementIntent(post: ForumPost): Intent {
            // Stores the whole post under the create-announcement key, for whichever screen
            // returns it as a result.
            return Intent().putExtra(ARG_CREATE_ANNOUNCEMENT_KEY, post)
        }
    }

    /**
     * The page timing event records whether the current user is a pro user, read from shared
     * preferences each time it is built.
     */
    override fun getCommunityTimeEvent(): CommunityTimeEvent {
        return CommunityTimeEvent.Page.Forum(sharedPreferences.isProUser)
    }

    /**
     * select which forum page should show
     */
    private var pageSelect: ForumPageSelect? = null

    /**
     * forum page style setting
     */
    private lateinit var forumStyle: CommunityForumStyle

    /**
     * new post style setting
     */
    private lateinit var newPostStyle: CommunityNewPostStyle

    /**
     * can play height
     */
    private var playViewCanPlayHeight = 0

    /**
     * can play width
     */
    private var playViewCanPlayWidth = 0

    /**
     * forum post list adapter
     */
    private lateinit var forumPostListAdapter: ForumPostListAdapter

    /**
     * recyclerView layoutManager
     */
    private lateinit var forumPostLinearLayoutManager: LinearLayoutManager

    /**
     * skeletonScreen
     */
    private lateinit var skeletonHandler: SkeletonHandler

    /**
     * progress dialog
     */
    private val progressDialogFragment by lazy {
        // Looked up lazily by the same "Progressing" tag that hideProgressingDialog searches for.
        childFragmentManager.findFragmentByTag("Progressing") as? DialogFragment
    }

    /**
     * forumPostPage viewModel
     */
    private val forumPostViewModel: ForumViewModel by sharedViewModel(COMMUNITY_FORUM_VIEWMODEL)

    /**
     * communityMain viewModel
     */
    private val mainViewModel by lazy {
        (requireParentFragment() as ViewModelStoreOwner).getViewModel<CommunityMainViewModel>(COMMUNITY_MAIN_VIEWMODEL)
    }

    /**
     * Resolved through Koin under the named qualifier; every analytics call and the new-post
     * permission check read isProUser from it.
     */
    internal val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * auto play video handler
     */
    private val forumPlayVideo: ForumPlayVideo by lazy {
        // Lazy because requireContext needs an attached fragment; the first access is in
        // settingVideoPlay during onViewCreated.
        ForumPlayVideo(requireContext())
    }

    /**
     * Reads the settings before any view exists, so forumStyle and newPostStyle are always
     * assigned before onViewCreated reads them; pageSelect alone may stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            pageSelect = getParcelable(ARG_PAGE_SELECT_KEY)
            // A missing or unreadable style entry falls back to the default style constructor
            // instead of leaving the lateinit unset.
            forumStyle = getParcelable(ARG_FORUM_STYLE_KEY) ?: CommunityForumStyle()
            newPostStyle = getParcelable(ARG_NEW_POST_STYLE_KEY) ?: CommunityNewPostStyle()
        } ?: run {
            forumStyle = CommunityForumStyle()
            newPostStyle = CommunityNewPostStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_forum, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root background comes from the style's color resource, so the style must hold a
        // color resource id and not a raw ARGB value.
        with(requireView()) {
            findViewById<ConstraintLayout>(R.id.forum_container_constraintLayout)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), forumStyle.backgroundColor))
        }

        // Screen size is measured first because getTargetPosition and
        // getVisibleVideoPlayViewYPosition compare against playViewCanPlayHeight.
        settingViewVisibleHeightWidth()
        settingVideoPlay()
        settingSwipeRefreshLayout()
        // The adapter must exist before initSkeleton binds it and before observers push page data
        // into it; both read the lateinit field.
        initRecyclerViewAdapter()
        initSkeleton()
        initNoAuthView()
        // Observers run last so that the first isLoading emission can find skeletonHandler already
        // assigned.
        observeViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The same inflated transform is used both entering and leaving, so opening and returning
        // from post detail animate symmetrically.
        requireActivity().window.apply {
            sharedElementEnterTransition =
                TransitionInflater.from(requireContext()).inflateTransition(R.transition.community_post_detail_transform)
            sharedElementExitTransition =
                TransitionInflater.from(requireContext()).inflateTransition(R.transition.community_post_detail_transform)
        }
    }

    override fun onResume() {
        super.onResume()
        // resumePlayer is called from a coroutine on the fragment's lifecycle scope, which is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            forumPlayVideo.resumePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is released on every pause and brought back in onResume, so playback never
        // continues while the fragment is not resumed.
        forumPlayVideo.releasePlayer()
    }

    override fun onDestroyView() {
        // Clearing the detector before the view is torn down stops ForumPlayVideo from calling
        // back into methods that call requireView.
        forumPlayVideo.setDetect(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Player cleanup happens after the fragment itself is destroyed, so it outlives any view
        // recreation in between.
        forumPlayVideo.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled only on RESULT_OK; any other code or an unknown request code just
        // falls through to super.
        when (requestCode) {
            FORUM_POST_DETAIL_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // result back
                    Logger.d("Post status has change.")
                    data?.let {
                        // Delete results win over reply results: if the flag is set the reply
                        // extra is never read.
                        if (it.getBooleanExtra(ARG_HAS_DELETE, false)) {
                            // -1 is the default when the id extra is missing, so a delete flag
                            // without an id changes nothing and shows no toast.
                            val deletePostId = it.getLongExtra(ARG_DELETE_POST_ID, -1)
                            // The list is rebuilt from the view model's cache instead of fetching,
                            // and the success toast is shown here rather than in
                            // deletePostSuccess.
                            if (deletePostId != -1L) {
                                forumPostViewModel.refreshDataFromCache()
                                toast(R.string.community_delete_post_success)
                            }
                        } else {
                            // The returned post first patches the cached list so the row updates
                            // at once, then fetchSingleArticle(post.id) fetches it again by id.
                            it.getParcelableExtra<ForumPost>(ARG_REPLY_ACTION_POST_KEY)?.let { post ->
                                forumPostViewModel.refreshDataFromDetail(post)
                                // fetch update post
                                forumPostViewModel.fetchSingleArticle(post.id)
                            }
                        }
                    }
                }
            }
            // A new post goes to the head of the feed, so only the first page is fetched again.
            FORUM_POST_NEW_POST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // new post success
                    forumPostViewModel.fetchLatestForumPage()
                }
            }
            // The announcement block is refetched only when the style shows announcements; the
            // first page is refetched either way.
            FORUM_ANNOUNCEMENT_CREATE_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // create announcement
                    if (forumStyle.isShowAnnounce) {
                        forumPostViewModel.fetchAnnouncement()
                    }
                    forumPostViewModel.fetchLatestForumPage()
                }
            }
            // This code is used when an announcement post is opened in detail (see
            // showPostDetailByTransition), so any change there refreshes both the announcement and
            // the first page.
            FORUM_ANNOUNCEMENT_REMOVE_CODE -> {
                // remove announcement
                if (resultCode == Activity.RESULT_OK) {
                    if (forumStyle.isShowAnnounce) {
                        forumPostViewModel.fetchAnnouncement()
                    }
                    forumPostViewModel.fetchLatestForumPage()
                }
            }
        }
        // super is called after handling, so child fragments still receive results with codes this
        // method does not match.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * setting canPlayHeight
     */
    private fun settingViewVisibleHeightWidth() {
        // Width and height come from the default display via Display.getSize, in pixels; the
        // display is queried twice, once per axis.
        playViewCanPlayWidth = (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.run {
                val point = Point()
                getSize(point)
                point.x
            }
        // For example, on a 1080×1920 screen playViewCanPlayHeight becomes 1920, and
        // getTargetPosition's ideal video y is 960.
        playViewCanPlayHeight = (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.run {
                val point = Point()
                getSize(point)
                point.y
            }
    }

    /**
     * setting autoPlayVideo
     */
    private fun settingVideoPlay() {
        // Registers this fragment as the detector ForumPlayVideo asks for targets; onDestroyView
        // clears it again.
        forumPlayVideo.setDetect(this)
        // ForumPlayVideo listens on the same RecyclerView whose children getViewChildAt reads, so
        // both see the same layout.
        forumPlayVideo.addViewEventListener(requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView))
    }

    /**
     * set swipeRefreshLayout
     */
    private fun settingSwipeRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout)
            .apply {
                // A pull reloads the first page and, if enabled, the announcement; the spinner is
                // turned off only when isLoading emits false.
                setOnRefreshListener {
                    // fetch first page
                    forumPostViewModel.fetchLatestForumPage()
                    // update announcement
                    if (forumStyle.isShowAnnounce) {
                        forumPostViewModel.fetchAnnouncement()
                    }
                }
            }
    }

    /**
     * set recyclerView adapter and listener
     */
    private fun initRecyclerViewAdapter() {
        // Sets up layout manager, divider, load-more listener and adapter; the adapter is created
        // here but only handed to the skeleton binding in initSkeleton, not set on the
        // RecyclerView in this method.
        forumPostLinearLayoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView)
            .apply {
                layoutManager = forumPostLinearLayoutManager
            }

        // The divider uses the custom shape if it resolves; the length passed as contentWidth is
        // screen width minus the start and end content margins, truncated to Int, e.g. 1080 − (48
        // + 48) = 984 px.
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            ResourcesCompat.getDrawable(resources, R.drawable.community_shape_forum_post_divider, null)?.let {
                setDrawable(it)
            }
        }

        // 計算divider繪製最大長度
        val dividerLength = resources.displayMetrics.widthPixels.minus(
            (resources.getDimension(R.dimen.community_forum_post_content_start_margin).plus(
                resources.getDimension(
                    R.dimen.community_forum_post_content_end_margin
                )
            )).toInt()
        )

        // The decoration draws between rows with the divider drawable chosen above.
        requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView)
            .addItemDecoration(itemDecoration)

        // set loadMore
        requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Load-more fires only when scrolling has stopped and the list cannot move further
                // down, so a fling past the end asks once, not per frame.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // canScrollVertically(1) is false only at the bottom edge, which is when the
                    // next older page is needed.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !recyclerView.canScrollVertically(1)
                    ) {
                        // 獲得end position
                        val endPosition = forumPostListAdapter.itemCount.minus(1)
                        // end position should bigger header offset
                        if (endPosition <= forumPostListAdapter.headerOffset) {
                            // When the last index does not exceed headerOffset no older page is
                            // requested; for example itemCount 3 with headerOffset 2 gives
                            // endPosition 2 and returns here.
                            return
                        }
                        // 獲得end item
                        val endItem = forumPostListAdapter.getItem(endPosition)
                        // endItem is not post error
                        if (endItem !is ForumPost) {
                            // Only a post has an id to page from; a last row of another type stops
                            // the request.
                            return
                        }
                        // Older posts are paged by the id of the last post shown, so the view
                        // model receives the oldest loaded id as its cursor.
                        forumPostViewModel.fetchOldPosts(endItem.id)
                    }
                }
            })

        // 設置forumPostAdapter
        forumPostListAdapter = ForumPostListAdapter(
            contentWidth = dividerLength,
            postView = WeakReference(this),
            announceView = WeakReference(this),
            style = forumStyle,
            requestManager = Glide.with(this),
            forumPageSelect = this.pageSelect ?: ForumPageSelect(),
            promotionView = WeakReference(this)
        )


    }

    /**
     * init skeleton
     */
    private fun initSkeleton() {
        // The skeleton shows at once with shimmer settings from the style and stays until
        // isLoading emits false, when skeletonHandler.hide() is called.
        skeletonHandler = SkeletonHandler(
            Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView))
                .adapter(forumPostListAdapter)
                .shimmer(true)
                .color(forumStyle.skeletonStyle.shimmerColor)
                .angle(forumStyle.skeletonStyle.shimmerAngle)
                .frozen(false)
                .duration(forumStyle.skeletonStyle.shimmerDuration)
                .count(forumStyle.skeletonStyle.skeletonCount)
                .load(R.layout.community_layout_skeleton_forum_base)
                .show()
        )
    }

    /**
     * Asks the view model for the join state; the isJoin observer then swaps between the no-join
     * screen and the feed.
     */
    private fun initNoAuthView() {
        // Called before observeViewModel, so the result is delivered once the isJoin observer is
        // registered.
        forumPostViewModel.updateIsJoinClub()
        requireView().findViewById<Button>(R.id.no_auth_button)
            .setOnClickListener {
                // The no-auth button does nothing in this fragment except send the out event with
                // the current context.
                CommunityOutEventManager.sendForumNoAuthEvent(requireContext())
            }
    }

    /**
     * observe viewModel
     */
    private fun observeViewModel() {
        // observe communityMain viewModel
        mainViewModel.apply {
            // Observers use viewLifecycleOwner, so they stop with the view and are registered
            // again if the view is recreated.
            userRankingChange.observe(viewLifecycleOwner, Observer {
                it?.let {
                }
            })
            // Each non-null community value is passed to the forum view model to refresh the user
            // ranking, which decides the options in the more-action sheets.
            community.observe(viewLifecycleOwner, Observer {
                it?.let { community ->
                    forumPostViewModel.refreshUserRanking(community)
                }
            })
        }

        // observe forumPostPage viewModel
        forumPostViewModel.apply {
            // Exactly one of the two containers is visible: the no-join scroll view or the refresh
            // layout that holds the feed.
            isJoin.observe(viewLifecycleOwner, Observer {
                if (it) {
                    requireView().findViewById<NestedScrollView>(R.id.no_join_nestedScrollView)
                        .isVisible = false
                    requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout)
                        .isVisible = true
                } else {
                    requireView().findViewById<NestedScrollView>(R.id.no_join_nestedScrollView)
                        .isVisible = true
                    requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout)
                        .isVisible = false
                }

            })

            // The refresh spinner mirrors isLoading, and the skeleton is hidden the first time
            // loading ends; later loads do not show it again.
            isLoading.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout)
                    .isRefreshing = it
                requireView().run {
                    if (!it) {
                        skeletonHandler.hide()
                    }
                }
            })

            // Every error and success observer below first dismisses the "Progressing" dialog, so
            // a dialog shown for any action closes on whichever result arrives.
            error.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let { communityError ->
                    Logger.e(communityError.toString())
                }
            })

            deletePostError.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let { throwable ->
                    Logger.d("deletePostError: $throwable")
                }
            })

            // The delete success here only logs and toasts; the row itself changes through the
            // page data observer.
            deletePostSuccess.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let {
                    CommunityLogger.logEvent(CommunityEvent.Forum.DeletePost(AccessType.getType(sharedPreferences.isProUser), PageFrom.FORUM))
                    toast(R.string.community_delete_post_success)
                }
            })

            impeachError.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let { throwable ->
                    Logger.d("impeachError: $throwable")
                }
            })

            impeachSuccess.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let {
                    CommunityLogger.logEvent(CommunityEvent.Forum.ImpeachPost(AccessType.getType(sharedPreferences.isProUser), PageFrom.FORUM))
                    toast(R.string.community_impeach_post_success)
                }
            })

            // Announcement create or remove results only toast; list and announcement refreshes
            // run through onActivityResult instead.
            createOrUpdateAnnouncementSuccess.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let {
                    toast(R.string.community_announcement_post_success)
                }
            })

            removeAnnouncementSuccess.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let {
                    toast(getString(R.string.community_announcement_remove_success))
                }
            })

            // Errors surface the throwable's message as a toast; an error with no message closes
            // the dialog silently.
            createAnnouncementError.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let { throwable ->
                    throwable.message?.let { message ->
                        toast(message)
                    }
                }
            })
            // The last observer pushes each emission of forumPageMediatorLiveData into the adapter
            // whole via updatePage, which is how every change reaches the list.
            removeAnnouncementError.observe(viewLifecycleOwner, Observer {
                hideProgressingDialog()
                it?.let { throwable ->
                    throwable.message?.let { message ->
                        toast(message)
                    }
                }
            })

            // refresh page
            forumPageMediatorLiveData.observe(viewLifecycleOwner, Observer { forumPageData ->
                forumPostListAdapter.updatePage(forumPageData)
            })
        }
    }

    /**
     * handle backToTop
     */
    override fun onBackPressed(): Boolean {
        // Returns true when the list is already at the top or has no visible item; otherwise it
        // scrolls to the top and returns false.
        return when (val position = forumPostLinearLayoutManager.findFirstVisibleItemPosition()) {
            // NO_POSITION (-1) means nothing is laid out, treated the same as already being at
            // position 0.
            RecyclerView.NO_POSITION, 0 -> {
                true
            }
            else -> {
                // Up to 15 rows away the scroll is animated; beyond that it jumps, e.g. from
                // position 40 it lands on 0 at once.
                if (position <= 15) {
                    requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView)
                        .smoothScrollToPosition(0)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView)
                        .scrollToPosition(0)
                }
                // false tells the caller the press was used for scrolling.
                false
            }
        }
    }

    /**
     * hide progressDialog
     */
    private fun hideProgressingDialog() {
        (childFragmentManager.findFragmentByTag("Progressing") as? DialogFragment)?.dismiss()
    }

    /**
     * show forum post transform detail
     * @param post same post
     * @param view for trans target
     * if target need the same transform, need input!
     */
    private fun showPostDetailByTransition(post: ForumPost, view: View?) {
        // The click is logged with the post id before the detail screen starts.
        CommunityLogger.logEvent(CommunityEvent.Forum.ClickToPostDetail(AccessType.getType(sharedPreferences.isProUser), post.id))
        // Without a source view optionsCompat is null and the detail opens with no shared-element
        // animation.
        val optionsCompat = view?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                it,
                when (post.message.type) {
                    // The transition name depends on the message type so it matches the shared
                    // view in the detail layout; the when covers all three types.
                    PostMessage.Type.Images -> getString(R.string.community_forum_post_transition_image_name)
                    PostMessage.Type.Video -> getString(R.string.community_forum_post_transition_video_name)
                    PostMessage.Type.Text -> getString(R.string.community_forum_post_transition_text_name)
                }
            )
        }
        // Announcements open under the remove-announcement code and other posts under the detail
        // code, which decides the onActivityResult branch; the community value may still be null
        // here.
        startActivityForResult(
            PostDetailActivity.createIntent(
                context = requireContext(),
                post = post,
                community = mainViewModel.community.value,
                detailStyle = forumStyle.postDetailStyle,
                showUserRanking = forumStyle.showUserRanking,
                isShowAnnouncement = forumStyle.isShowAnnounce
            ), if (post.isAnnouncement) FORUM_ANNOUNCEMENT_REMOVE_CODE else FORUM_POST_DETAIL_CODE, optionsCompat?.toBundle()
        )
    }

    /**
     * click post go to detail page
     */
    override fun clickDetail(post: ForumPost, view: View?) {
        // Both clickDetail and clickToDiscuss log the post and open detail the same way.
        Logger.d("post: $post")
        showPostDetailByTransition(post, view)
    }

    /**
     * click more and show bottom sheet dialog fragment
     */
    override fun clickMoreAction(post: ForumPost, showShareOption: Boolean) {
        // The click is logged before the announcement check, so announcements are logged here and
        // not again in clickAnnouncementMoreAction.
        CommunityLogger.logEvent(CommunityEvent.Forum.ClickMoreOption(AccessType.getType(sharedPreferences.isProUser), post.id, PageFrom.FORUM))
        // Announcements get their own option set, without delete and with cancel instead of
        // update.
        if (post.isAnnouncement) {
            clickAnnouncementMoreAction(post, showShareOption)
            return
        }
        // Options depend on the current user's ranking; with a null ranking no role buttons are
        // added and only the share option can appear.
        AddableBottomSheetDialogFragment.Builder().apply {
            setBackgroundColor(forumStyle.postDetailStyle.moreActionBackgroundColor)
            setTextColor(forumStyle.postDetailStyle.moreActionTextColor)
            // get user ranking
            forumPostViewModel.user.author.let { author ->
                author.ranking?.let { ranking ->
                    when (ranking) {
                        // A normal user can delete only their own post, compared by author id, and
                        // can impeach anyone else's.
                        Author.UserRanking.Normal -> {
                            if (post.header.author.id == author.id) {
                                addButton(AddableBottomSheetDialogFragment.getDeleteButton(post, false))
                            } else {
                                addButton(AddableBottomSheetDialogFragment.getImpeachButton(post, false))
                            }
                        }
                        // Supervisors get delete and impeach, plus the announcement button when
                        // enabled, which is passed showShareOption as its flag.
                        Author.UserRanking.Supervisor -> {
                            addButton(AddableBottomSheetDialogFragment.getDeleteButton(post, false))
                            addButton(AddableBottomSheetDialogFragment.getImpeachButton(post, false))
                            if (forumStyle.isShowAnnounce) {
                                // show create Announcement button
                                addButton(AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(post, showShareOption))
                            }
                        }
                        // Owners get every supervisor option plus edit; their announcement button
                        // always gets false as its flag.
                        Author.UserRanking.Owner -> {
                            addButton(AddableBottomSheetDialogFragment.getDeleteButton(post, false))
                            addButton(AddableBottomSheetDialogFragment.getImpeachButton(post, false))
                            if (forumStyle.isShowAnnounce) {
                                // show create Announcement button
                                addButton(AddableBottomSheetDialogFragment.getUpdateAnnouncementButton(post, false))
                            }
                            addButton(AddableBottomSheetDialogFragment.getEditButton(post, false))
                        }
                    }
                }
            }
            // Share is added after the role buttons, so it is always last in the sheet.
            if (showShareOption) {
                addButton(
                    // show share button
                    AddableBottomSheetDialogFragment.ButtonSetting("分享貼文") {
                        CommunityLogger.logEvent(CommunityEvent.Forum.SharePost(AccessType.getType(sharedPreferences.isProUser), post.id, PageFrom.FORUM))
                        val url = getString(R.string.community_share_url_template, post.id)
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                        shareIntent.type = "text/plain"
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.community_share_post_title)))
                        // commit is called on the lambda argument after the chooser starts.
                        it.commit()
                    }
                )
            }
        }.build().show(childFragmentManager, "AddableBottomSheetDialogFragment")
    }

    /**
     * click expand and expand post
     */
    override fun clickExpand(post: ForumPost) {
        // expand post
        forumPostViewModel.expandPost(post)
    }

    /**
     * like post action
     */
    override fun likePost(post: ForumPost) {
        // Logs first, then the view model handles the like for this post.
        CommunityLogger.logEvent(CommunityEvent.Forum.LikePost(AccessType.getType(sharedPreferences.isProUser), post.id, PageFrom.FORUM))
        forumPostViewModel.likePost(post)
    }

    /**
     * go to post to discuss and go to detail page
     */
    override fun clickToDiscuss(post: ForumPost, view: View?) {
        Logger.d("post: $post")
        showPostDetailByTransition(post, view)
    }

    /**
     * click photo go into detail
     */
    override fun clickPhoto(imageUrl: String?, imageView: View?) {
        // A null URL does nothing; a null image view still opens the photo screen, just without
        // the shared-element transition.
        imageUrl?.let { url ->
            val option = imageView?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    it,
                    getString(R.string.community_photo_image_shared_element_transition_name)
                )
            }
            // Started without a request code, so the photo screen sends nothing back to
            // onActivityResult.
            startActivity(
                PhotoDetailActivity.createIntent(requireContext(), url),
                option?.toBundle()
            )
        }
    }

    /**
     * update bookmark status
     */
    override fun clickBookmark(post: ForumPost) {
        // The view model changes the bookmark; the row updates when new page data is emitted.
        CommunityLogger.logEvent(CommunityEvent.Forum.BookmarkPost(AccessType.getType(sharedPreferences.isProUser), post.id, PageFrom.FORUM))
        forumPostViewModel.changePostBookmark(post)
    }

    /**
     * share post to another application
     */
    override fun sharePost(post: ForumPost) {
        // Builds the same share URL and chooser as the share button in the more-action sheets.
        CommunityLogger.logEvent(CommunityEvent.Forum.SharePost(AccessType.getType(sharedPreferences.isProUser), post.id, PageFrom.FORUM))
        val url = getString(R.string.community_share_url_template, post.id)
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
            startActivity(Intent.createChooser(this, getString(R.string.community_share_post_title)))
        }
    }

    override fun clickNewPost() {
        CommunityLogger.logEvent(CommunityEvent.Forum.ClickToNewPost(AccessType.getType(sharedPreferences.isProUser)))
        // The attempt is logged before the check, so blocked non-pro users are counted too; they
        // only see a toast.
        if (!sharedPreferences.isProUser) {
            toast("您尚未取得發文權限")
            return
        }
        startActivityForResult(
            NewPostActivity.createIntent(requireContext(), newPostStyle),
            FORUM_POST_NEW_POST_CODE
        )
    }

    /**
     * Same layout as clickMoreAction but for announcement posts; it is also reached from there
     * after that method has logged the click.
     */
    override fun clickAnnouncementMoreAction(post: ForumPost, showShareOption: Boolean) {
        AddableBottomSheetDialogFragment.Builder().apply {
            setBackgroundColor(forumStyle.postDetailStyle.moreActionBackgroundColor)
            setTextColor(forumStyle.postDetailStyle.moreActionTextColor)
            // get user ranking
            forumPostViewModel.user.author.let { author ->
                author.ranking?.let { ranking ->
                    when (ranking) {
                        // Normal users keep the own-post delete and others' impeach rule, as for
                        // regular posts.
                        Author.UserRanking.Normal -> {
                            if (post.header.author.id == author.id) {
                                addButton(AddableBottomSheetDialogFragment.getDeleteButton(post, false))
                            } else {
                                addButton(AddableBottomSheetDialogFragment.getImpeachButton(post, false))
                            }
                        }
                        // Supervisors cannot delete an announcement here; they can impeach and,
                        // when announcements are shown, cancel it.
                        Author.UserRanking.Supervisor -> {
                            addButton(AddableBottomSheetDialogFragment.getImpeachButton(post, false))
                            if (forumStyle.isShowAnnounce) {
                                // show remove Announcement button
                                addButton(AddableBottomSheetDialogFragment.getCancelAnnouncementButton(post, false))
                            }
                        }
                        // Owners get impeach, cancel when enabled, and edit, but no delete.
                        Author.UserRanking.Owner -> {
                            addButton(AddableBottomSheetDialogFragment.getImpeachButton(post, false))
                            if (forumStyle.isShowAnnounce) {
                                // show cancel announcement button
                                addButton(AddableBottomSheetDialogFragment.getCancelAnnouncementButton(post, false))
                            }
                            addButton(AddableBottomSheetDialogFragment.getEditButton(post, false))
                        }
                    }
                }
            }
            // Share stays last, exactly as in the regular post sheet.
            if (showShareOption) {
                addButton(
                    // show share button
                    AddableBottomSheetDialogFragment.ButtonSetting("分享貼文") {
                        CommunityLogger.logEvent(CommunityEvent.Forum.SharePost(AccessType.getType(sharedPreferences.isProUser), post.id, PageFrom.FORUM))
                        val url = getString(R.string.community_share_url_template, post.id)
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                        shareIntent.type = "text/plain"
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.community_share_post_title)))
                        it.commit()
                    }
                )
            }
        }.build().show(childFragmentManager, "AddableBottomSheetDialogFragment")
    }

    /**
     * click forum promotion
     */
    override fun clickPromotion(promotion: ForumPromotion) {
    }

    /**
     * click announcement and show detailInfo
     */
    override fun clickAnnouncement(announcement: String) {

    }

    /**
     * Folding hands only the new show flag to the view model; the page data observer redraws the
     * header.
     */
    override fun clickFoldButton(view: View?, showAnnounce: Boolean) {
        forumPostViewModel.updateIsShowAnnouncement(showAnnounce)
    }

    /**
     * 自動撥放目標位置
     *
     * @return 目標位置
     */
    override fun getTargetPosition(isEndOfList: Boolean): Int {
        // 沒有任何可去的地方了
        fun autoPlayCanDo() = -1
        // Not at the end: pick the visible row whose video top is closest to half the screen
        // height. With height 1920, rows 3..5 at y −1920, 400, 1200 give diffs 2880, 560, 240, so
        // row 5 wins. At the end of the list the last adapter index is returned, or -1 when the
        // list is empty.
        if (!isEndOfList) {
            val start = getFirstVisiblePosition()
            val end = getLastVisiblePosition()
            // 沒找到可以自動撥放的位置
            if (start < 0 || end < 0) return autoPlayCanDo()
            // 只有一筆資料，那就自己玩
            if (start == end) {
                // With a single visible row it is returned without checking that it holds a
                // playable video.
                return start
            }
            // 可以撥放的目標，其可見部分的列表
            val canPlayList = mutableListOf<Int>()
            // Rows without a playable container report −playViewCanPlayHeight, so their diff is at
            // least 1.5 × height and they can never be the minimum below height.
            for (i in start..end) {
                canPlayList.add(getVisibleVideoPlayViewYPosition(i))
            }
            // 可以撥放的部分
            val canPlay = playViewCanPlayHeight / 2
            // 計算可撥放部份與平均部分的差
            val diffList = canPlayList.map {
                // The distance from screen middle is taken in absolute value, so a top slightly
                // above the window, e.g. y −100, gives 1060 and still qualifies.
                abs(canPlay - it)
            }
            // 最小的差是多少
            when (val min = diffList.min()) {
                // min() is null only for an empty list, which happens when start is greater than
                // end.
                null -> {
                    return autoPlayCanDo()
                }
                else -> {
                    // 沒有一個可以撥放的
                    if (min >= playViewCanPlayHeight) return autoPlayCanDo()
                    // 撥放目標=>如果搜尋不到會是-1
                    val canPlayTarget = diffList.indexOfLast {
                        // Ties go to the lowest row on screen, since indexOfLast takes the last
                        // matching index.
                        it == min
                    }
                    // 沒搜尋到參照目標=>都沒有
                    if (canPlayTarget == -1) return autoPlayCanDo()
                    // 這個是由那個位置開始偏移得到目標
                    return start + canPlayTarget
                }
            }
        }
        // 最後一頁
        return forumPostListAdapter.itemCount.minus(1)
    }

    /**
     * Non-post rows such as headers yield null rather than throwing.
     */
    override fun getData(index: Int): ForumPost? {
        return forumPostListAdapter.getItem(index) as? ForumPost
    }

    /**
     * Only posts whose message type is Video are played; null data is never played.
     */
    override fun isDataNeedToPlay(data: ForumPost?): Boolean {
        return data?.message?.type == PostMessage.Type.Video
    }

    /**
     * Positions are adapter positions from the layout manager, -1 when nothing is visible.
     */
    override fun getFirstVisiblePosition(): Int {
        return forumPostLinearLayoutManager.findFirstVisibleItemPosition()
    }

    /**
     * Together with the first position this bounds the loop in getTargetPosition.
     */
    override fun getLastVisiblePosition(): Int {
        return forumPostLinearLayoutManager.findLastVisibleItemPosition()
    }

    /**
     * 取得可視範圍內[playPosition]位置的影片撥放容器的起始y坐標
     *
     * @param playPosition 目標位置
     * @return 可視範圍內的起始y坐標，無法撥放時為-playViewCanPlayHeight
     */
    override fun getVisibleVideoPlayViewYPosition(playPosition: Int): Int {
        // The adapter position is turned into a child index by subtracting the first visible
        // position, because the RecyclerView only has children for laid-out rows.
        return getViewChildAt(playPosition.minus(getFirstVisiblePosition()))?.let { playerView ->
            playerView.findViewById<View>(R.id.video_play_container_frameLayout)?.run {
                val vHeight = height
                when {
                    // A zero-height container is treated like no container and falls through to
                    // −playViewCanPlayHeight.
                    vHeight <= 0 -> null
                    else -> {
                        // getLocationInWindow fills [x, y]; only y is used.
                        val playViewYPosition = IntArray(2).apply {
                            getLocationInWindow(this)
                        }
                        // The container's bottom edge decides playability, e.g. top 1200 plus
                        // height 600 gives 1800.
                        val playViewEndY = vHeight + playViewYPosition[1]
                        // 例如1080這麼高，可視範圍1920以下
                        when {
                            // A container whose bottom is below the screen height reports
                            // −playViewCanPlayHeight; e.g. with height 1920, 1800 keeps top 1200
                            // while 2000 is rejected.
                            playViewEndY < playViewCanPlayHeight -> playViewYPosition[1]
                            else -> -playViewCanPlayHeight
                        }
                    }
                }
            }
        } ?: -playViewCanPlayHeight
    }

    /**
     * Indexes the RecyclerView's current children, not adapter positions; out-of-range indexes
     * return null.
     */
    override fun getViewChildAt(index: Int): View? {
        return requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView)
            .getChildAt(index)
    }

    /**
     * Bounds checking is left entirely to the adapter's own item list.
     */
    override fun isIndexAvailable(index: Int): Boolean {
        return forumPostListAdapter.isIndexAvailable(index)
    }

    /**
     * Positive direction checks scrolling down and negative checks up, as in
     * View.canScrollVertically.
     */
    override fun recyclerViewCanScrollVertically(direction: Int): Boolean {
        return requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView)
            .canScrollVertically(direction)
    }
}
