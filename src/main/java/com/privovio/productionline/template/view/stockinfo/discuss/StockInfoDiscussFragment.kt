/*
 * Shows a stock's discussion feed under tabs that switch between a latest list and a popular list.
 * Each stock from the activity-scoped StockInfoViewModel goes to StockInfoDiscussViewModel, which
 * combines it with the current tab into a DiscussState. On each state the fragment adds a
 * ForumFragment child once, and after that only passes the new list type to that child. Tab
 * selections go back to the view model through changeState, which closes the loop.
 */
package com.privovio.productionline.template.view.stockinfo.discuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.list.ForumFragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentDiscussFrameBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.DiscussionTabType
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussState
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussTab
import com.privovio.productionline.template.view.fastmessage.discuss.data.ErrorEvent
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.google.android.material.tabs.TabLayout
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.koin.getViewModel

class StockInfoDiscussFragment : Fragment(R.layout.template_fragment_discuss_frame) {

    companion object {

        const val TAG = "stock_info_discuss"

        /**
         * Arguments are an empty Bundle, because the fragment takes no parameters.
         */
        fun newInstance(): StockInfoDiscussFragment {
            val args = Bundle()

            val fragment = StockInfoDiscussFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolved through Koin from the activity's ViewModelStore, so it is the same instance the
     * activity shares with sibling fragments; the activity must be attached when this is first
     * read.
     */
    private val parentViewModel: StockInfoViewModel by lazy {
        getKoin().getViewModel(requireActivity(), StockInfoViewModel::class, null, null)
    }

    /**
     * Scoped to this fragment, so it survives view recreation and keeps the chosen tab and the
     * last state; the unsynchronized lazy is read only from main-thread lifecycle callbacks and
     * observers.
     */
    private val viewModel: StockInfoDiscussViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    private var binding: TemplateFragmentDiscussFrameBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.template_fragment_discuss_frame, container, false)
        binding = TemplateFragmentDiscussFrameBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabNames =
            resources.getStringArray(R.array.template_discuss_tab_names)
        val tabTags =
            resources.getStringArray(R.array.template_discuss_tab_tags)
        initTabLayout(tabNames, tabTags)
        observerData()
    }

    private fun observerData() {
        observerStockInfo()
        observerErrorEvent()
        observerDiscussState()
    }

    private fun observerStockInfo() {
        // Every stock goes through the view model's setter, which at once rebuilds the state for
        // the current tab.
        parentViewModel.currentStock.observe(viewLifecycleOwner, Observer {
            viewModel.currentStockNameData = it
        })
    }

    private fun observerErrorEvent() {
        // reLoad rebuilds the state from the stored stock and tab; while no stock has arrived, it
        // emits nothing.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            when (it) {
                ErrorEvent.GetStockIdFail -> {
                    viewModel.reLoad()
                }
            }
        })
    }

    private fun observerDiscussState() {
        viewModel.discussState.observe(viewLifecycleOwner, Observer {
            // Must equal the tag that changeChildFragment adds under; this lookup keeps a second
            // ForumFragment from being added, also after view recreation when the child manager
            // still holds the first one.
            val fragmentTag = "ForumFragment"
            val forumFragment =
                childFragmentManager.findFragmentByTag(fragmentTag) as? ForumFragment
            if (forumFragment == null) {
                val newFragment = createChildFragment(discussState = it)
                changeChildFragment(fragment = newFragment)
            } else {
                // Later states, including the one replayed when the observer is attached again,
                // only switch the existing list's type.
                forumFragment.onChanged(listType = it.asListType())
            }
        })
    }

    private fun createChildFragment(discussState: DiscussState): Fragment {
        // The when has no else, so it must cover every DiscussState; both branches build the same
        // forum setup and differ only in the list type taken from the state.
        return when (discussState) {
            is DiscussState.Latest -> {
                ForumFragment.newInstance(
                    from = DiscussFrom.STOCK_DETAIL,
                    isIncludeLimitedAskArticle = false,
                    isNeedScrollTopEvent = false
                ).apply {
                    setForumListType(listType = discussState.asListType())
                    setShowTags(true)
                }
            }
            is DiscussState.Popular -> {
                ForumFragment.newInstance(
                    from = DiscussFrom.STOCK_DETAIL,
                    isIncludeLimitedAskArticle = false,
                    isNeedScrollTopEvent = false
                ).apply {
                    setForumListType(listType = discussState.asListType())
                    setShowTags(true)
                }
            }
        }
    }

    private fun changeChildFragment(fragment: Fragment) {
        // Uses add rather than replace, since the observer calls this only when no child with this
        // tag exists.
        childFragmentManager.beginTransaction().apply {
            val container = R.id.template_discuss_fragmentContainerView
            add(
                container,
                fragment,
                "ForumFragment"
            )
        }.commit()
    }

    private fun initTabLayout(tabNames: Array<String>, tabTags: Array<String>) {
        binding?.templateDiscussTypeTabLayout?.apply {
            // TabLayout selects the first added tab by itself; no listener exists yet, so building
            // the tabs changes no state.
            tabNames.forEachIndexed { index, name ->
                val newTab = newTab().apply {
                    text = name
                    // Tags are read by index, so tabTags needs at least as many entries as
                    // tabNames; the tag, not the visible text, decides which list is shown.
                    tag = tabTags[index]
                }
                addTab(newTab)
            }
            val latestTag = getString(R.string.template_discuss_tab_latest_tag)
            val restoredState = viewModel.discussState.value
            val initialTag = if (restoredState is DiscussState.Popular) {
                getString(R.string.template_discuss_tab_popular_tag)
            } else {
                latestTag
            }
            // With a restored Popular state, the popular tag's index is found and that tab is
            // selected; if no tag matches, the result is -1 and the automatically selected first
            // tab stays selected.
            val indexOfFirst = tabTags.indexOfFirst {
                it == initialTag
            }
            // Captured by the listener and read on each callback, so selections made while it is
            // false update the view model but are not logged.
            var isUserSelection = false
            if (indexOfFirst != -1) {
                val tab = getTabAt(indexOfFirst)
                // Runs before the listener is attached, so this initial selection neither calls
                // changeState nor logs.
                selectTab(tab, true)
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val currentTag = tab?.tag as? String
                    currentTag?.let { tag ->

                        when (tag) {
                            getString(R.string.template_discuss_tab_latest_tag) -> {
                                viewModel.changeState(DiscussTab.LATEST)
                                if (isUserSelection) {
                                    AnalyticsLogger.stockInfoDiscussionSubTabClick(DiscussionTabType.Latest)
                                }
                            }
                            getString(R.string.template_discuss_tab_popular_tag) -> {
                                viewModel.changeState(DiscussTab.POPULAR)
                                if (isUserSelection) {
                                    AnalyticsLogger.stockInfoDiscussionSubTabClick(DiscussionTabType.Hot)
                                }
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // When the view model has no state yet, selecting the second tab with the listener
            // attached sets the view model's tab through onTabSelected. If that tab is already
            // selected, TabLayout reports a reselect, which is ignored, and the view model keeps
            // its current tab. A recreated view keeps the view model's tab. Only later
            // selections are logged as clicks.
            if (restoredState == null) {
                selectTab(getTabAt(1))
            }
            isUserSelection = true
        }
    }

}
