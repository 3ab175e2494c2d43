/*
 * Shows a paged list of writing posts in a pull-to-refresh RecyclerView, styled by a
 * CommunityWritingStyle taken from the fragment arguments in onCreate. Setup runs in onViewCreated
 * in a fixed order, and the last step registers the WritingViewModel observers and starts the
 * first fetch with offset 0. Later pages load when the list settles at its bottom, using the last
 * post's id as the offset. Tapping a post logs an analytics event. A paid post tapped by a non-Pro
 * user sends a no-auth event; any other tap shows a progress dialog and asks the view model for an
 * access URL, whose result closes the dialog and opens WritingDetailActivity.
 */
package com.privovio.community.page.writing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.R
import com.privovio.community.databinding.CommunityFragmentWritingBinding
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.di.COMMUNITY_WRITING_VIEW_MODEL
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.page.writing.data.AuthorizedWriting
import com.privovio.community.page.writingdetail.WritingDetailActivity
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.writing.WritingPost
import com.ethanhua.skeleton.Skeleton
import com.orhanobut.logger.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WritingFragment : LoggerFragment() {

    private var _binding: CommunityFragmentWritingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * 這個是從外面帶進來文章樣式
     */
    private lateinit var writingStyle: CommunityWritingStyle

    private val writingViewModel: WritingViewModel by viewModel(COMMUNITY_WRITING_VIEW_MODEL)
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    private lateinit var postAdapter: WritingPostAdapter
    private lateinit var skeletonHandler: SkeletonHandler

    /**
     * Reads the Pro flag from shared preferences each time it is called, so the page time event
     * carries the status at that moment.
     */
    override fun getCommunityTimeEvent(): CommunityTimeEvent {
        val isProUser = sharedPreferences.isProUser
        return CommunityTimeEvent.Page.Article(isProUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to a default style when no arguments were set, for example when the fragment
        // is built without newInstance.
        writingStyle =
            arguments?.getParcelable(ARG_WRITING_STYLE_KEY) ?: CommunityWritingStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityFragmentWritingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initSkeleton wraps postAdapter, which initRecyclerView creates, and
        // observeViewModel runs last because its isLoading observer uses skeletonHandler and it
        // starts the first fetch.
        initSwipeRefresh()
        initRecyclerView()
        initSkeleton()
        setStyle()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }

    private fun initSwipeRefresh() {
        binding.writingPostSwipeRefreshLayout.setOnRefreshListener {
            // 更新文章
            val offsetId = 0L
            // Offset 0 is the same value the first fetch uses, so a refresh asks for the first
            // page again.
            writingViewModel.fetchWritingPost(offsetId)
        }
    }

    override fun onBackPressed(): Boolean {
        val layoutManager = binding.writingPostRecyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // Returns true only when the list shows its first item or nothing at all (-1, for example
        // an empty list); otherwise it scrolls to the top and returns false.
        return if (firstVisibleItem == -1 || firstVisibleItem == 0) {
            true
        } else {
            // Example: with the first visible item at position 7 the scroll is animated; at
            // position 40 it jumps straight to the top.
            if (firstVisibleItem <= 10) {
                binding.writingPostRecyclerView.smoothScrollToPosition(0)
            } else {
                binding.writingPostRecyclerView.scrollToPosition(0)
            }
            false
        }
    }

    private fun initRecyclerView() {
        val cardStyle = writingStyle.cardStyle
        postAdapter = WritingPostAdapter(
            style = cardStyle
        ).apply {
            onItemClick = { _, data -> clickForDetail(data) }
        }
        // 這裡加入 divider
        with(binding.writingPostRecyclerView) {
            // The divider is added only when the drawable resolves; a null result leaves the list
            // without dividers.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.community_shape_writing_post_divider,
                null
            )?.let {
                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    ).apply {
                        setDrawable(it)
                    }
                )
            }
        }
        // 設定到底去打api
        binding.writingPostRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only once scrolling has stopped and the list cannot scroll further down,
                // meaning the bottom has been reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    !binding.writingPostRecyclerView.canScrollVertically(1)
                ) {
                    // Without this guard, an empty list would make the next line read index -1.
                    if (postAdapter.currentList.isEmpty()) {
                        return
                    }
                    // Example: with 20 items the post at index 19 supplies the id, and the view
                    // model fetches the page after it.
                    val offSetId = postAdapter.currentList[postAdapter.itemCount - 1].id
                    writingViewModel.fetchWritingPost(offSetId)
                }
            }
        })
    }

    private fun initSkeleton() {
        // The skeleton is shown at once over the list and stays until isLoading first reports
        // false.
        val skeletonScreen = Skeleton.bind(binding.writingPostRecyclerView)
            .adapter(postAdapter)
            .shimmer(true)
            .color(writingStyle.skeletonStyle.shimmerColor)
            .angle(writingStyle.skeletonStyle.shimmerAngle)
            .frozen(false)
            .duration(writingStyle.skeletonStyle.shimmerDuration)
            .count(writingStyle.skeletonStyle.skeletonCount)
            .load(R.layout.community_layout_skeleton_writing_base)
            .show()
        skeletonHandler = SkeletonHandler(skeleton = skeletonScreen)
    }

    private fun setStyle() {
        binding.writingContainerConstraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                writingStyle.backgroundColor
            )
        )
    }

    private fun observeViewModel() {
        with(writingViewModel) {
            showPosts.observe(viewLifecycleOwner) {
                postAdapter.submitList(it)
            }
            isLoading.observe(viewLifecycleOwner) {
                // Null values are skipped so they do not change the refresh indicator or the
                // skeleton.
                if (it == null) {
                    return@observe
                }
                // The refresh spinner follows the loading flag; every false value also calls hide
                // on the skeleton.
                binding.writingPostSwipeRefreshLayout.isRefreshing = it
                if (!it) {
                    skeletonHandler.hide()
                }
            }
            fetchPostError.observe(viewLifecycleOwner) {
                Logger.d("error: $it")
            }
            // A null error is ignored; otherwise the progress dialog opened in clickForDetail is
            // closed before the error is logged.
            getTargetError.observe(viewLifecycleOwner) {
                if (it == null) {
                    return@observe
                }
                hideProgressDialog()
                Logger.d("error: $it")
            }
            // Each access result closes the progress dialog and opens the detail page with the
            // post's id and URL.
            authorizedWriting.observe(viewLifecycleOwner) {
                hideProgressDialog()
                goToDetailWriting(it)
            }
            // Called after all observers are registered, so the first results and loading states
            // reach them.
            fetchWritingPost(0)
        }
    }

    private fun clickForDetail(data: WritingPost) {
        // for event
        val isProUser = sharedPreferences.isProUser
        val isFree = data.isFree
        // The event type follows the post's free flag, and the access type follows the user's Pro
        // status.
        val event = if (isFree) {
            CommunityEvent.Writing.LookArticleFree(AccessType.getType(isProUser), data.id)
        } else {
            CommunityEvent.Writing.LookArticlePaid(AccessType.getType(isProUser), data.id)
        }
        CommunityLogger.logEvent(event)

        // 如果不是Pro會員，而且文章是付費文章，發送沒有權限的事件
        if (isProUser.not() && isFree.not()) {
            CommunityOutEventManager.sendWritingNoAuthEvent(context = requireContext())
        } else {
            // The tag "Progressing" must match the one hideProgressDialog looks up, or the dialog
            // cannot be closed later.
            ProgressingDialogFragment.newInstance().show(
                parentFragmentManager,
                "Progressing"
            )
            // 平常的流程
            writingViewModel.getAccessTargetUrl(data.id, data.targetPageUrl)
        }
    }

    private fun hideProgressDialog() {
        // If no fragment has that tag, or it is not a DialogFragment, nothing is dismissed.
        parentFragmentManager.findFragmentByTag("Progressing")
            ?.let { it as? DialogFragment }?.dismiss()
    }

    private fun goToDetailWriting(writing: AuthorizedWriting) {
        startActivity(WritingDetailActivity.createIntent(requireContext(), writing.id, writing.url))
    }

    companion object {
        private const val ARG_WRITING_STYLE_KEY = "arg_writing_style_key"

        /**
         * 這裡要設定文章的樣式
         */
        fun newInstance(style: CommunityWritingStyle) = WritingFragment().apply {
            // Stores the style under the key onCreate reads back with getParcelable.
            arguments = bundleOf(ARG_WRITING_STYLE_KEY to style)
        }
    }
}
