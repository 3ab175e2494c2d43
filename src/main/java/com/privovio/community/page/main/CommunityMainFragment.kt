/*
 * Builds the community home. onCreate copies the host's parameters from the arguments into shared
 * preferences, builds the page list and creates the shared main view model. onViewCreated styles
 * the header and binds the pages to a ViewPager2 with one tab per page. Back presses go first to
 * the current page when it is a BackPressFragment, and reach the host only when that page reports
 * it is at its top. onCreate requires arguments, so instances come from newInstance.
 */
package com.privovio.community.page.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privovio.community.databinding.CommunityFragmentCommunityMainBinding
import com.privovio.community.di.COMMUNITY_MAIN_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoTags
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.head.Author
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 社群主頁: 頁首與六個 tab (討論、相片、文章、影音、直播、學院), 每個 tab 是一個子頁面.
 * The host's [CommunityUseParam] is kept in the arguments and written to the community preferences
 * when the fragment is created, so every page and view model reads the same user and channel.
 */
class CommunityMainFragment : Fragment() {

    companion object {
        private const val ARG_APP_ID = "arg_app_id"
        private const val ARG_GUID = "arg_guid"
        private const val ARG_AUTHOR = "arg_author"
        private const val ARG_COMMUNITY_ID = "arg_community_id"
        private const val ARG_PROVIDER_AUTHORITY = "arg_provider_authority"
        private const val ARG_COURSE = "arg_course"
        private const val ARG_TAB_SELECT = "arg_tab_select"
        private const val ARG_FORUM_PAGE_SELECT = "arg_forum_page_select"
        private const val ARG_NOTES_TAGS = "arg_notes_tags"
        private const val ARG_IS_PRO_USER = "arg_is_pro_user"
        private const val ARG_VIDEO_SOURCE = "arg_video_source"
        private const val ARG_UTM_TERM = "arg_utm_term"
        private const val ARG_MAIN_STYLE = "arg_main_style"
        private const val ARG_VIDEO_TAGS = "arg_video_tags"

        /** 沒有指定要直接開啟的影片 */
        private const val NO_REDIRECT_VIDEO_ID = -1L

        /**
         * Stores every field of the parameter in the arguments so a recreated fragment gets the
         * same values; only the UTM term is kept from utmParameters.
         */
        fun newInstance(param: CommunityUseParam): CommunityMainFragment {
            return CommunityMainFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_APP_ID, param.appId)
                    putString(ARG_GUID, param.guid)
                    putParcelable(ARG_AUTHOR, param.author)
                    putLong(ARG_COMMUNITY_ID, param.communityId)
                    putString(ARG_PROVIDER_AUTHORITY, param.providerAuthority)
                    putString(ARG_COURSE, param.course)
                    putParcelable(ARG_TAB_SELECT, param.tabSelect)
                    putParcelable(ARG_FORUM_PAGE_SELECT, param.forumPageSelect)
                    // Copied into an ArrayList because the bundle stores string lists only as
                    // ArrayList.
                    putStringArrayList(ARG_NOTES_TAGS, ArrayList(param.notesTags))
                    putBoolean(ARG_IS_PRO_USER, param.isProUser)
                    putSerializable(ARG_VIDEO_SOURCE, param.videoSource)
                    putString(ARG_UTM_TERM, param.utmParameters.utmTerm)
                    putParcelable(ARG_MAIN_STYLE, param.mainStyle)
                    putParcelable(ARG_VIDEO_TAGS, param.videoTags)
                }
            }
        }
    }

    private var _binding: CommunityFragmentCommunityMainBinding? = null
    private val binding get() = _binding!!

    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    private lateinit var mainStyle: CommunityMainStyle

    /** 目前顯示的頁面, 依 tab 順序 */
    lateinit var pages: List<Page>
        /**
         * Set in onCreate; the pager adapter and tab mediator read it by position, so its order is
         * the tab order.
         */
        private set

    private lateinit var pagerAdapter: FragmentStateAdapter

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val current = pagerAdapter.getItem(binding.communityChildFragmentViewPager2.currentItem) as? BackPressFragment
            // Pages that are not BackPressFragment always pass the press on, and a
            // BackPressFragment that returns false has consumed it.
            if (current == null || current.onBackPressed()) {
                // The page is at its top: let the host handle back.
                isEnabled = false
                // Disabling first keeps the dispatcher from calling this callback again, so the
                // press goes to the next handler or the activity; it is re-enabled right after for
                // the next press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Read before createPages, which takes each page's style from it; a missing style falls
        // back to the default CommunityMainStyle.
        mainStyle = args.getParcelable(ARG_MAIN_STYLE) ?: CommunityMainStyle()
        // Runs before createPages and the view model below, so anything they build reads this
        // host's values.
        saveParam(args)
        pages = createPages(args)
        // The main view model is made here with its parameters, so the child pages find it in
        // this fragment's store.
        getViewModel<CommunityMainViewModel>(COMMUNITY_MAIN_VIEWMODEL) { parametersOf(mainStyle.mainImage) }
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunityFragmentCommunityMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle()
        // Creates a new adapter for each view. It takes each page's fragment and merges the page's
        // extra arguments into it, keeping existing arguments unless a key repeats.
        pagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position].fragment.also { fragment ->
                pages[position].argument?.let { extra ->
                    fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(extra) }
                }
            }
        }
        binding.communityChildFragmentViewPager2.adapter = pagerAdapter
        // A tab jumps to its page: a smooth scroll across pages took the page off the pager on the way,
        // and a list filled meanwhile (影音's, from its first answer) never laid out its rows.
        TabLayoutMediator(binding.communityMainTabLayout, binding.communityChildFragmentViewPager2, true, false) { tab, position ->
            tab.text = pages[position].name
            tab.tag = pages[position].tag
        }.attach()
        binding.communityMainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                CommunityLogger.logEvent(pages[tab.position].tabCommunityEvent)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The host's tab index is applied only on first creation and only when in range; e.g. 7
        // with six pages is ignored and tab 0 stays. After recreation the pager restores its own
        // position.
        val defaultTab = requireArguments().getParcelable<CommunityTabSelect>(ARG_TAB_SELECT)?.defaultTab ?: 0
        if (savedInstanceState == null && defaultTab in pages.indices) {
            // false jumps without animation, the same way the tabs jump.
            binding.communityChildFragmentViewPager2.setCurrentItem(defaultTab, false)
        }
        binding.mainBackImageView.setOnClickListener {
            // The back button goes through the dispatcher, so it gets the same page-first handling
            // as the system back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Same key and store as in onCreate, so this gets the view model made there and asks it
        // for the manager list on every view creation.
        getViewModel<CommunityMainViewModel>(COMMUNITY_MAIN_VIEWMODEL) { parametersOf(mainStyle.mainImage) }.getManagerList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setStyle() {
        val context = requireContext()
        // The style's colors are resource ids, resolved here against the fragment's context.
        binding.mainBaseConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, mainStyle.backgroundColor))
        binding.pageNameTextView.apply {
            // GONE rather than INVISIBLE, so a hidden title frees its space.
            visibility = if (mainStyle.isShowTitle) View.VISIBLE else View.GONE
            setText(mainStyle.titleText)
            setTextColor(ContextCompat.getColor(context, mainStyle.titleTextColor))
        }
        binding.mainBackImageView.setImageResource(mainStyle.mainBackImage)
        binding.communityHeaderImageView.setBackgroundColor(ContextCompat.getColor(context, mainStyle.mainImageBackgroundColor))
        binding.communityHeaderImageView.setImageResource(mainStyle.mainImage)
        binding.communityMainTabLayout.setBackgroundColor(ContextCompat.getColor(context, mainStyle.backgroundColor))
    }

    private fun saveParam(args: Bundle) {
        // A missing author leaves the stored id, name and picture as they were; every other field
        // is overwritten, with empty strings for missing text.
        val author = args.getParcelable<Author>(ARG_AUTHOR)
        sharedPreferences.apply {
            appId = args.getInt(ARG_APP_ID)
            guid = args.getString(ARG_GUID).orEmpty()
            author?.let {
                authorId = it.id
                displayName = it.name
                profileUrl = it.image
            }
            communityChannelId = args.getLong(ARG_COMMUNITY_ID)
            providerAuthority = args.getString(ARG_PROVIDER_AUTHORITY).orEmpty()
            course = args.getString(ARG_COURSE).orEmpty()
            notesTags = args.getStringArrayList(ARG_NOTES_TAGS).orEmpty()
            isProUser = args.getBoolean(ARG_IS_PRO_USER)
            utmTerm = args.getString(ARG_UTM_TERM).orEmpty()
        }
    }

    private fun createPages(args: Bundle): List<Page> {
        // Each missing argument has a default: a default ForumPageSelect, paid videos and no video
        // tags.
        val forumPageSelect = args.getParcelable(ARG_FORUM_PAGE_SELECT) ?: ForumPageSelect()
        val videoSource = args.getSerializable(ARG_VIDEO_SOURCE) as? VideoSource ?: VideoSource.Paid
        val videoTags = args.getParcelable(ARG_VIDEO_TAGS) ?: VideoTags(emptyList())
        // Tab order follows this list (forum, photo, writing, video, live stream, course), so a
        // default tab of 4 opens the live-stream page.
        return listOf(
            Page.Forum(
                forumPageSelect.isShowAnnouncement,
                forumPageSelect.isShowPromotions,
                forumPageSelect.isShowPostAnnouncement,
                mainStyle.forumStyle,
                mainStyle.newPostStyle
            ),
            Page.Photo,
            Page.Writing(mainStyle.writingStyle),
            Page.Video(videoSource, mainStyle.videoStyle, NO_REDIRECT_VIDEO_ID, videoTags),
            Page.LiveStream,
            Page.Course
        )
    }
}
