/*
 * Shows a pull-to-refresh, paged list of video posts from VideoViewModel, with a shimmer skeleton
 * until loading ends, and sends taps either to VideoDetailActivity or to a no-auth out event.
 * onViewCreated sets things up in a fixed order: swipe refresh, then RecyclerView and adapter,
 * then the skeleton over that adapter, then the background, then the observers, which also start
 * the first fetch. Fragment arguments supply the source, style, tags and an optional promoted
 * video id. A nonzero promoted id is opened once per view model, guarded by promoteShown, either
 * from the loaded list or fetched through MediaWeb.
 */
package com.privovio.community.page.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.di.COMMUNITY_VIDEO_VIEWMODEL
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.video.VideoPost
import com.ethanhua.skeleton.Skeleton
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoin
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.R

/**
 * 影片 fragment
 */
internal class VideoFragment : LoggerFragment(), IVideoPostView {

    /**
     * 來源
     */
    private val videoSource: VideoSource by lazy {
        // Falls back to Paid when there are no arguments or the stored value is not a VideoSource.
        arguments?.getSerializable(ARG_VIDEO_SOURCE_KEY) as? VideoSource ?: VideoSource.Paid
    }

    /**
     * 從外面影片 id 跳進來的影片
     */
    private val promoVideoId by lazy {
        // 0L means there is no promoted video, and the showPosts observer checks for exactly that
        // value; Bundle.getLong also yields 0 when the key is absent.
        arguments?.getLong(ARG_VIDEO_ID_KEY) ?: 0L
    }

    private val videoTagList by lazy {
        // Without a tag argument, every fetch is sent an empty tag list.
        arguments?.getParcelable<VideoTags>(ARG_VIDEO_TAG_KEY) ?: VideoTags(tagList = emptyList())
    }

    /**
     * video style
     */
    private lateinit var videoStyle: CommunityVideoStyle

    /**
     * 影片頁面 view model
     */
    private val videoViewModel: VideoViewModel by viewModel(COMMUNITY_VIDEO_VIEWMODEL) {
        // The source is passed to the Koin definition named COMMUNITY_VIDEO_VIEWMODEL, so the view
        // model is built for the source in the arguments.
        parametersOf(videoSource)
    }

    /**
     * 影片列表 adapter
     */
    private lateinit var videoPostAdapter: VideoPostAdapter

    /**
     * video RecyclerView 的 layout manager
     */
    private lateinit var postLinearLayoutManager: LinearLayoutManager

    /**
     * Skeleton handler
     */
    private lateinit var skeletonHandler: SkeletonHandler

    /**
     * Locate sharedPreferences instance from Koin
     */
    private val sharedPreferences by inject<CommunitySharedPreferences>(COMMUNITY_SHARED_PREFERENCES_NAME)

    override fun getCommunityTimeEvent(): CommunityTimeEvent {
        // Reads the pro flag from shared preferences each time the time event is requested.
        return CommunityTimeEvent.Page.Media(isPro = sharedPreferences.isProUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is ready before initRecyclerView, initSkeleton and setStyle
        // read it in onViewCreated; a default style is used when the argument is missing.
        videoStyle = arguments?.getParcelable<CommunityVideoStyle>(ARG_VIDEO_STYLE_KEY)
            ?: CommunityVideoStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initSkeleton binds the adapter made in initRecyclerView, and
        // observeViewModel needs both adapter and skeletonHandler because its isLoading observer
        // hides the skeleton and it fires the first fetch.
        initSwipeRefresh()
        initRecyclerView()
        initSkeleton()
        setStyle()
        observeViewModel()
    }

    /**
     * 初始化影片頁面下拉重整元件
     */
    private fun initSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.video_swipe_refresh_layout).setOnRefreshListener {
            // A pull refresh restarts from offset 0 with the same tags.
            videoViewModel.fetchVideoList(skipCount = 0, tagList = videoTagList.tagList)
        }
    }

    /**
     * 按下返回鍵
     */
    override fun onBackPressed(): Boolean {
        // Returning true lets the back press proceed, which happens only at the top or when
        // nothing is laid out; false consumes it. For example, with first visible position 25 the
        // list jumps to the top instantly, while at 5 it smooth-scrolls there.
        when (postLinearLayoutManager.findFirstVisibleItemPosition()) {
            RecyclerView.NO_POSITION, 0 -> {
                return true
            }
            in 11..Int.MAX_VALUE -> {
                requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView).scrollToPosition(0)
                return false
            }
            else -> {
                requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView).smoothScrollToPosition(0)
                return false
            }
        }
    }

    /**
     * 初始化影片列表
     */
    private fun initRecyclerView() {
        postLinearLayoutManager = LinearLayoutManager(requireContext())
        // The adapter gets a weak reference to this fragment as IVideoPostView, through which taps
        // reach clickToDetail.
        videoPostAdapter = VideoPostAdapter(cardStyle = videoStyle.cardStyle, requestManager = Glide.with(this), videoPostView = WeakReference(this))
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView)
        mRecyclerView.layoutManager = postLinearLayoutManager

        /**
         * 列表的分隔線
         */
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.community_shape_writing_post_divider, null)
        // The divider is added only if the drawable resolves.
        drawable?.also {
            val dividerItemDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
            dividerItemDecoration.setDrawable(it)
            requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView).addItemDecoration(dividerItemDecoration)
        }
        requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Paging triggers when scrolling stops and the list cannot scroll further down.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    //load more
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView).canScrollVertically(1)) {
                        // An empty list never pages; the first page comes from the fetch in
                        // observeViewModel.
                        if (videoPostAdapter.currentList.isEmpty()) {
                            return
                        }

                        // The current item count is the offset of the next page; for example, with
                        // 20 posts shown the request uses skipCount 20.
                        videoViewModel.fetchVideoList(skipCount = videoPostAdapter.itemCount, tagList = videoTagList.tagList)
                    }
                }
            }
        )
    }

    /**
     * 初始化載入中的骨架屏
     */
    private fun initSkeleton() {
        // Skeleton.bind shows placeholder rows over the RecyclerView, with count, colour, angle
        // and duration taken from the skeleton style, until skeletonHandler.hide() is called from
        // the isLoading observer.
        val skeleton = SkeletonHandler(
            Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView))
                .adapter(videoPostAdapter)
                .shimmer(true)
                .color(videoStyle.skeletonStyle.shimmerColor)
                .angle(videoStyle.skeletonStyle.shimmerAngle)
                .frozen(false)
                .duration(videoStyle.skeletonStyle.shimmerDuration)
                .count(videoStyle.skeletonStyle.skeletonCount)
                .load(R.layout.community_layout_skeleton_video_base)
                .show()
        )
        this@VideoFragment.skeletonHandler = skeleton
    }

    /**
     * 設定 style
     */
    private fun setStyle() {
        // backgroundColor in the style is a colour resource id, resolved here to a colour value.
        val backgroundColor = ContextCompat.getColor(requireContext(), videoStyle.backgroundColor)
        requireView().findViewById<ConstraintLayout>(R.id.video_container_constraintLayout).setBackgroundColor(backgroundColor)
    }

    /**
     * view model 的 data bus
     */
    private fun observeViewModel() {
        videoViewModel.run {
            // Fetch errors are only logged; the list and spinner are left to the isLoading
            // observer.
            fetchError.observe(viewLifecycleOwner) {
                CommunityLogger.logError(it)
            }

            // A null value is ignored. false stops the refresh spinner and hides the skeleton,
            // which runs again after every load, including refreshes and later pages.
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading != null) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.video_swipe_refresh_layout).isRefreshing = isLoading
                    if (!isLoading) {
                        skeletonHandler.hide()
                    }
                }
            }
            /**
             * 影片列表
             */
            showPosts.observe(viewLifecycleOwner) {
                // The list is submitted first, so the promoted post can be scrolled to by its
                // index in it.
                videoPostAdapter.submitList(it)

                // Because promoteShown lives in the view model, the promotion runs only once even
                // if the list updates again or the view is recreated.
                if (it.isNotEmpty() && !videoViewModel.promoteShown && promoVideoId!=0L) {
                    showVideoPromotion(it)
                }
            }
            fetchVideoList(skipCount = 0, tagList = videoTagList.tagList)
        }
    }

    /**
     * 展示外面點進來的影片
     */
    private fun showVideoPromotion(videoList: List<VideoPost>) {
        // Linear search by id; on a match the flag is set before scrolling and opening the detail.
        for ((index, videoPost) in videoList.withIndex()) {
            if(videoPost.id == promoVideoId) {
                videoViewModel.promoteShown = true
                requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView).scrollToPosition(index)
                preferDetail(videoPost)
                break
            }
        }

        //沒有在目前的影片列表內，則另外取得影片
        if(!videoViewModel.promoteShown){
            // The id is not in the list. The flag is set before the request starts, so later list
            // updates never start a second fetch, even if this one fails.
            videoViewModel.promoteShown = true
            lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope. A failed request becomes null through
                // getOrNull and shows nothing. Null fields fall back to defaults; a null price
                // becomes 0.0, which makes preferDetail open the detail page.
                getKoin()._scopeRegistry.rootScope.get<MediaWeb>().getMediaInfo(promoVideoId)
                    .getOrNull()
                    ?.run {
                        preferDetail(
                            title = title.orEmpty(),
                            hasAuth = hasAuth ?: false,
                            price = price?.toDouble() ?: 0.0,
                            thumbnailUrl = previewImageUrl.orEmpty(),
                            mediaId = id ?: 0L
                        )
                    }
            }
        }
    }

    override fun clickToDetail(post: VideoPost) {
        // The event type depends on isFree; both variants carry the access type from the pro flag
        // and the post id.
        val event = if (post.isFree) {
            CommunityEvent.Video.WatchMediaFree(
                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                id = post.id
            )
        } else {
            CommunityEvent.Video.WatchMediaPaid(
                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                id = post.id
            )
        }
        CommunityLogger.logEvent(event)
        // The event is logged whether or not the detail page is then opened.
        preferDetail(post)
    }

    /**
     * 決定是否顯示詳細頁
     */
    private fun preferDetail(post: VideoPost){
        preferDetail(
            title = post.title,
            hasAuth = post.hasAuth,
            price = post.price,
            thumbnailUrl = post.thumbnailUrl,
            mediaId = post.id
        )
    }

    /**
     * 決定是否顯示詳細頁
     *
     * @param title 標題
     * @param hasAuth true: 有購買, false:未購買
     * @param price
     * @param thumbnailUrl
     * @param mediaId
     */
    private fun preferDetail(
        title: String,
        hasAuth: Boolean,
        price: Double,
        thumbnailUrl: String,
        mediaId: Long
    ) {
        // && binds tighter than ||, so the detail opens when (pro and purchased) or the price is
        // 0.0. For example, a non-pro user with a price of 0.0 gets the detail, while a pro user
        // with hasAuth false and a price of 99.0 gets the no-auth event.
        if (sharedPreferences.isProUser && hasAuth || price == 0.0) {
            startActivity(
                VideoDetailActivity.createIntent(
                    context = requireContext(),
                    title = title,
                    previewUrl = thumbnailUrl,
                    mediaId = mediaId,
                    style = videoStyle.detailStyle
                )
            )
        } else {
            // Access is denied here, so only the no-auth out event is sent instead of navigating.
            CommunityOutEventManager.sendVideoNoAuthEvent(requireContext())
        }
    }

    companion object {

        /**
         * 影片 id
         */
        private const val ARG_VIDEO_ID_KEY = "arg_video_id_key"

        /**
         * 影片來源是免費或是付費
         */
        private const val ARG_VIDEO_SOURCE_KEY = "arg_video_source_key"

        /**
         * 影片頁面的 style
         */
        private const val ARG_VIDEO_STYLE_KEY = "arg_video_style_key"

        /**
         * 影片頁面 tag
         */
        private const val ARG_VIDEO_TAG_KEY = "arg_video_tag_key"

        /**
         * create VideoFragment by [videoSource]
         *
         * @param videoSource 影片來源
         * @param style 影片 style
         * @param videoId 從外面點進影片 id
         * @param tagList 影片 tag
         */
        fun newInstance(
            videoSource: VideoSource,
            style: CommunityVideoStyle,
            videoId: Long,
            tagList: VideoTags = VideoTags(tagList = emptyList())
        ): VideoFragment {
            // The keys are private, so this is the only way to set the arguments. The getters
            // above read the source as Serializable and the style and tags as Parcelable.
            return VideoFragment().apply {
                arguments = bundleOf(
                    ARG_VIDEO_SOURCE_KEY to videoSource,
                    ARG_VIDEO_STYLE_KEY to style,
                    ARG_VIDEO_ID_KEY to videoId,
                    ARG_VIDEO_TAG_KEY to tagList
                )
            }
        }
    }
}
