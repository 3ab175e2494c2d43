/*
 * Hosts a sticker picker in which a TabLayout of sticker folders and a ViewPager2 of folder pages
 * are rebuilt each time the sticker view model publishes a new folder map. On each update, tabs
 * for folders that have gone are removed, new tabs are built with selected and unselected icons
 * loaded on a background dispatcher, and the pager adapter gets every folder id except the config
 * one. A tab listener moves the pager, and a page callback moves the tab. Both, along with the map
 * observer, share beforeTabPosition and beforeTabFolderId to remember the last real tab. Picking
 * the config tab opens the sticker activity and snaps back, and an OK result makes the view model
 * refresh from its cache.
 */
package com.privovio.chat.view.sticker

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chat.R
import com.privovio.chat.model.StickerUseCase.Companion.CONFIG_FOLDER_ID
import com.privovio.chat.model.StickerUseCase.Companion.HISTORY_FOLDER_ID
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.variable.event.Send
import com.privovio.chat.stickers.view.StickerMainActivity
import com.privovio.chat.viewmodel.ChatRoomViewModel
import com.privovio.chat.viewmodel.StickerViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Chat Sticker Container
 */
internal class StickerContainerFragment : Fragment(), ISendSticker, IStickerList {

    /**
     * Position of the last real tab selected, read when the config tab has to hand the selection
     * back.
     */
    private var beforeTabPosition: Int = 0
    /**
     * Folder id of the last selected tab; the map observer uses it to restore the selection after
     * a rebuild, and the tab listener uses it to tell when the user arrives at the recent folder.
     */
    internal var beforeTabFolderId: Int = 0

    internal val stickerViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<StickerViewModel>() }
    /**
     * Taken from the parent fragment, so this fragment must be hosted as a child fragment or
     * requireParentFragment throws.
     */
    private val chatViewModel by lazy { requireParentFragment().getViewModel<ChatRoomViewModel>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.chat_fragment_sticker_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initStickers must run first because it installs the adapter that the folder-map observer
        // later casts and updates.
        initStickers()
        observeChatViewModel()
    }

    private fun initStickers() {
        // The adapter starts with no folders; pages appear only once the observer calls
        // updateFolderIds.
        val pagerAdapter = StickersPagerAdapter(childFragmentManager, lifecycle, emptyList())
        requireView().findViewById<ViewPager2>(R.id.sticker_viewPager2).adapter = pagerAdapter

        // Each emission runs in a coroutine because building tab icons suspends; the scope belongs
        // to the view lifecycle, so pending work is cancelled when the view is destroyed.
        stickerViewModel.stickersMap.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Maps each folder id to itself so it can serve as a lookup set; repeated ids
                // collapse to one entry.
                val stickersMapFolderIds =
                    it.asSequence().map { it.value.folderId }.map { it to it }.toMap()
                // Gives up on this emission if the pager no longer holds a StickersPagerAdapter.
                val pagerAdapter =
                    requireView().findViewById<ViewPager2>(R.id.sticker_viewPager2).adapter as? StickersPagerAdapter
                        ?: return@launch

                // from current tab foldIds
                val currentFolderIds = mutableSetOf<Int?>()

                // the ids which be removed by comparing currentFolderIds and stickersMapFolderIds
                val needToBeRemovedFolderIds = mutableListOf<Int>()

                // When there are no tabs, IntRange(0, -1) is empty and nothing is scanned.
                IntRange(
                    0, requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).tabCount - 1
                ).forEach {
                    val tabAt = requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).getTabAt(it)
                    val folderId = tabAt?.tag as? Int
                    // Tabs that are not in the new map are dropped, except the add-sticker tab
                    // (CONFIG_FOLDER_ID) and the recent tab (HISTORY_FOLDER_ID), which are always
                    // kept.
                    if (folderId != null &&
                        stickersMapFolderIds.containsKey(folderId) == false && // if it is not in new FolderIds
                        folderId != CONFIG_FOLDER_ID && //  the add stickers id
                        folderId != HISTORY_FOLDER_ID //  the recent stickers id
                    ) {
                        // Tabs whose tag is null or not an Int are never marked for removal.
                        needToBeRemovedFolderIds.add(folderId)
                    }
                    currentFolderIds.add(folderId)
                }

                // remove tabs of folders that no longer exist
                currentFolderIds
                    .toSet()
                    .run {
                        // Removes only the first tab whose tag matches, then breaks, because
                        // removing a tab shifts the indices of the tabs after it.
                        needToBeRemovedFolderIds.forEach {
                            for (tabIndex in 0 until requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).tabCount) {
                                val removeTabAt =
                                    requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).getTabAt(tabIndex)
                                if (removeTabAt?.tag == it) {
                                    requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).removeTabAt(tabIndex)
                                    break
                                }
                            }
                        }
                    }

                // Stays 0, the first tab, when no folder in the new map matches beforeTabFolderId.
                var currentTabIndex = 0
                val folderIds = mutableListOf<Int>()
                val tabs = mutableListOf<Pair<TabLayout.Tab, Int>>()
                // The map is looked up by position keys 0 through size-1, and a position with no
                // entry gets no tab.
                for (tabPosition in 0 until it.keys.size) {
                    val stickerTab = it[tabPosition] ?: continue

                    val folderId = stickerTab.folderId

                    if (beforeTabFolderId == folderId) {
                        currentTabIndex = tabPosition
                    }

                    // generate tab
                    if (folderId != CONFIG_FOLDER_ID) {
                        // The config folder gets a tab but no page, so its id is kept out of the
                        // adapter's list.
                        folderIds.add(folderId)
                    }
                    // The tag is what later reconciliation compares. Because the icon call
                    // suspends, tabs are built one at a time, each waiting for both of its
                    // bitmaps.
                    val tab = requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).newTab().apply {
                        tag = folderId
                        setCustomView(R.layout.chat_layout_sticker_tab)
                        icon = createTabSelectorBackgroundDrawable(folderId)
                    }

                    // Tabs are gathered first and inserted afterwards, so the TabLayout changes
                    // only once every icon is ready.
                    tabs += tab to tabPosition
                }
                pagerAdapter.updateFolderIds(folderIds)

                // Worked example: the existing tags are [H, 5] and the new tab at position 1 has
                // tag 7. getTabAt(1) returns tag 5, which is not 7, so the new tab is added at 1,
                // giving [H, 7, 5], and index 2 is removed, leaving [H, 7].
                for ((tab, tabPosition) in tabs) {
                    when (requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).getTabAt(tabPosition)?.tag) {
                        // no orig tab
                        null -> requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).addTab(tab, tabPosition)
                        // same tag, keep the existing tab
                        tab.tag -> Unit
                        // tag not match
                        else -> {
                            requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).addTab(tab, tabPosition)
                            requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).removeTabAt(tabPosition + 1)
                        }
                    }
                }

                // Selecting a tab before layout may not position the indicator, so selection
                // happens now only if the TabLayout is laid out with no layout pending; otherwise
                // it waits for the next layout change.
                if (ViewCompat.isLaidOut(requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)) && !requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).isLayoutRequested) {
                    requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)?.selectTab(
                        requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)?.getTabAt(
                            currentTabIndex
                        )
                    )
                } else {
                    requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removes itself first, so the deferred selection runs once only.
                                v.removeOnLayoutChangeListener(this)

                                requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)?.selectTab(
                                    requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)?.getTabAt(
                                        currentTabIndex
                                    )
                                )
                            }
                        })
                }
            }
        }

        requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // The trackers start at HISTORY_FOLDER_ID, the recent-stickers id.
            private var nowFolderId = HISTORY_FOLDER_ID
            // Together with nowFolderId, this holds the last two selected folder ids, so a
            // selection can tell whether it came straight from the config tab.
            private var previousFolderId = HISTORY_FOLDER_ID
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                val folderId = tab.tag as? Int ?: return
                // Shifts the history before branching, so the snap-back selection below sees
                // CONFIG_FOLDER_ID as the previous folder.
                previousFolderId = nowFolderId
                nowFolderId = folderId
                // The CONFIG_FOLDER_ID tab has no page; it opens the sticker store and immediately
                // reselects the last real tab, so it never stays selected.
                if (folderId == CONFIG_FOLDER_ID) {
                    // add sticker
                    val intent = Intent(requireContext(), StickerMainActivity::class.java)
                    // The request code is matched in onActivityResult to decide whether to
                    // refresh.
                    startActivityForResult(intent, STICKER_MAIN_REQUEST_CODE)
                    // beforeTabPosition still points to the last real tab, because this branch
                    // returns before it is updated.
                    val beforeTab = requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).getTabAt(beforeTabPosition)
                    requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).selectTab(beforeTab, true)
                    return
                } else {
                    // Reselecting the previous tab from the add-sticker branch re-enters this
                    // listener with previousFolderId equal to CONFIG_FOLDER_ID, so the pager jumps
                    // back without animation instead of scrolling.
                    if (previousFolderId == CONFIG_FOLDER_ID) {
                        requireView().findViewById<ViewPager2>(R.id.sticker_viewPager2).setCurrentItem(
                            tab.position,
                            false
                        )
                    } else {
                        // Animated change for an ordinary tab switch.
                        requireView().findViewById<ViewPager2>(R.id.sticker_viewPager2).setCurrentItem(
                            tab.position
                        )

                        // scroll to top when switching from another folder to the recent one
                        val previousIsRecent = beforeTabFolderId == HISTORY_FOLDER_ID
                        val nowIsRecent = folderId == HISTORY_FOLDER_ID
                        // beforeTabFolderId has not yet been overwritten here, so it still names
                        // the tab being left; going from folder 5 to HISTORY_FOLDER_ID requests a
                        // scroll, but HISTORY to HISTORY does not.
                        if (!previousIsRecent && nowIsRecent) {
                            stickerViewModel.setNeedToScrollTop(true)
                        }
                    }
                }
                // Recorded only for real folders, since the config branch returned earlier.
                beforeTabPosition = tab.position
                beforeTabFolderId = folderId
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        })

        requireView().findViewById<ViewPager2>(R.id.sticker_viewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            private var previousScrollState = ViewPager2.SCROLL_STATE_IDLE
            private var scrollState = ViewPager2.SCROLL_STATE_IDLE
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Keeps the last two scroll states so the callbacks below can tell a drag-driven
                // settle from a programmatic one.
                previousScrollState = scrollState
                scrollState = state
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // Tab text follows the pager unless it is settling without a preceding drag.
                val updateText = scrollState != ViewPager2.SCROLL_STATE_SETTLING ||
                        previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING

                // The indicator jumps without animation only when settling straight from idle,
                // such as after setCurrentItem.
                val animateIndicator =
                    scrollState != ViewPager2.SCROLL_STATE_SETTLING || previousScrollState != ViewPager2.SCROLL_STATE_IDLE
                requireView().findViewById<TabLayout>(R.id.sticker_tabLayout).setScrollPosition(
                    position,
                    positionOffset,
                    updateText,
                    animateIndicator
                )

            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // keep the selected tab in sync with the selected page
                neutralizeStickers()
                // Clears sticker state in every child page before syncing the selected tab to the
                // new page.
                requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)?.run {
                    val selectTab = getTabAt(position) ?: return@run
                    val nowPosition = selectedTabPosition
                    val tabCount = tabCount
                    // Skipping the already-selected tab avoids re-entering onTabSelected, which
                    // would call setCurrentItem again for the same page.
                    if (position != nowPosition && position < tabCount) {
                        // Smooth tab scrolling is used when idle, or when settling that began from
                        // idle.
                        val smoothScroll =
                            scrollState == ViewPager2.SCROLL_STATE_IDLE || scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE
                        beforeTabPosition = position
                        // Keeps the previous folder id when the tab's tag is not an Int.
                        beforeTabFolderId = selectTab.tag as? Int
                            ?: beforeTabFolderId
                        requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)?.selectTab(selectTab, smoothScroll)
                    }
                }
            }
        })
    }

    /**
     * Fetches the selected and unselected bitmaps concurrently on Dispatchers.Default. If either
     * is null, the generic sticker icon is returned instead of a state list.
     */
    internal suspend fun createTabSelectorBackgroundDrawable(folderId: Int): Drawable? {
        return withContext(Dispatchers.Default) {
            val selectedDrawableDeferred = async {
                stickerViewModel.getFolderIcon(folderId, true)?.let { bitmap ->
                    BitmapDrawable(resources, bitmap)
                }
            }

            val unSelectedDrawableDeferred = async {
                stickerViewModel.getFolderIcon(folderId, false)?.let { bitmap ->
                    BitmapDrawable(resources, bitmap)
                }
            }

            val selectedDrawable = selectedDrawableDeferred.await()
            val unSelectedDrawable = unSelectedDrawableDeferred.await()
            return@withContext if (selectedDrawable == null || unSelectedDrawable == null) {
                ContextCompat.getDrawable(requireContext(), R.drawable.chat_icon_sticker)
            } else {
                StateListDrawable().apply {
                    // separate icons for the selected and the other states
                    addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                    // The negated attribute matches any state that is not selected, so the two
                    // entries cover every state.
                    addState(intArrayOf(-android.R.attr.state_selected), unSelectedDrawable)
                }
            }

        }
    }

    private fun observeChatViewModel() {
        chatViewModel.hasLogin.observe(viewLifecycleOwner, Observer {
            // A null login value is ignored, and false does nothing. Only a true value pushes the
            // chat user id into the sticker view model.
            when (it ?: return@Observer) {
                false -> false
                true -> {
                    stickerViewModel.setUserId(chatViewModel.userId)
                }
            }
        })

        // When the sticker panel is shown again while the page is on the recent folder, that list
        // is asked to scroll to the top; the pager's current item is used as the tab index.
        chatViewModel.isNeedToShowSticker.observe(viewLifecycleOwner, Observer {
            when (it) {
                true -> {
                    val tabLayout = requireView().findViewById<TabLayout>(R.id.sticker_tabLayout)
                    val viewPager = requireView().findViewById<ViewPager2>(R.id.sticker_viewPager2)
                    val currentTab = tabLayout.getTabAt(viewPager.currentItem)

                    if (currentTab?.tag == HISTORY_FOLDER_ID) {
                        stickerViewModel.setNeedToScrollTop(true)
                    }
                }
                false -> Unit
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the sticker activity triggers a refresh; cancelling leaves the
        // folders unchanged.
        if (requestCode == STICKER_MAIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            stickerViewModel.refreshFromCache()
        }
    }

    /**
     * Logs the send event, then hands the sticker to the parent's chat view model as a Sticker
     * message.
     */
    override fun sendSticker(packageId: Int, stickerId: Int) {
        ChatEventLogger.onEvent(Send.sticker())
        chatViewModel.sendMessage(
            Content.Sticker(
                packageId = packageId,
                stickerId = stickerId
            )
        )
    }

    /**
     * Forwards the call to every child fragment that implements IStickerList; children that do not
     * implement it are skipped.
     */
    override fun neutralizeStickers() {
        childFragmentManager.fragments.forEach {
            (it as? IStickerList)?.neutralizeStickers()
        }
    }

    companion object {
        /**
         * Identifier a host can use when adding or finding this fragment.
         */
        const val TAG = "StickerContainer"

        /**
         * Request code for the sticker activity launched from the config tab.
         */
        private const val STICKER_MAIN_REQUEST_CODE = 444

        /**
         * Creates the fragment with no arguments; all its state comes from the view models.
         */
        @JvmStatic
        fun newInstance(): Fragment {
            return StickerContainerFragment()
        }
    }
}
