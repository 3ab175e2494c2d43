/*
 * Hosts a discussion screen made of a tab strip and one child ForumFragment below it. Tab
 * selections call MarketDiscussViewModel.changeState, and this fragment observes that view model's
 * discussState LiveData. The first emission creates the ForumFragment and adds it under the tag
 * "ForumFragment"; later emissions go to that existing child through onChanged rather than
 * replacing it. An ErrorEvent.GetStockIdFail on the error LiveData triggers reLoad. The binding
 * exists only between onCreateView and onDestroyView, so any code that reads it must run within
 * that window.
 */
package com.privovio.productionline.template.view.market.discuss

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
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 大盤討論區
 */
class MarketDiscussFragment : Fragment(R.layout.template_fragment_discuss_frame) {

    /**
     * Resolved through Koin and scoped to this fragment, so it outlives view recreation while
     * binding does not.
     */
    private val viewModel by viewModel<MarketDiscussViewModel>()
    private var binding: TemplateFragmentDiscussFrameBinding? = null

    companion object {
        fun newInstance(): MarketDiscussFragment {

            // The bundle is empty, and nothing in this class reads arguments.
            val args = Bundle()

            val fragment = MarketDiscussFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =  inflater.inflate(R.layout.template_fragment_discuss_frame,container, false)
        // Bound to the view returned here so initTabLayout can reach the tab layout during
        // onViewCreated.
        binding = TemplateFragmentDiscussFrameBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stockNames = resources.getStringArray(R.array.template_discuss_tab_names)
        val stockTags = resources.getStringArray(R.array.template_discuss_tab_tags)
        // Names and tags are paired by index, so the tags array must be at least as long as the
        // names array or initTabLayout throws. Tabs are built before the observers attach.
        initTabLayout(stockNames, stockTags)
        observerData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not retained; initTabLayout returns early if
        // binding is null.
        binding = null
    }

    /**
     * 接收資料
     */
    private fun observerData() {
        observerErrorEvent()
        observerDiscussState()
    }

    /**
     * 檢查是否有錯誤事件
     */
    private fun observerErrorEvent() {
        // Observed with viewLifecycleOwner, so the observer is removed with the view and re-added
        // on each new view.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            when (it) {
                ErrorEvent.GetStockIdFail -> {
                    viewModel.reLoad()
                }
            }
        })
    }

    /**
     * 監聽討論區
     */
    private fun observerDiscussState() {
        viewModel.discussState.observe(viewLifecycleOwner, Observer { state ->
            val fragment = childFragmentManager.findFragmentByTag("ForumFragment")
            val forumFragment = fragment as? ForumFragment
            if (forumFragment != null) {
                forumFragment.onChanged(state.asListType())
            } else {
                val createFragment = createChildFragment(state)
                changeChildFragment(createFragment)
            }
        })
    }

    /**
     * 取得對應 fragment
     * @param discussState DiscussState
     */
    private fun createChildFragment(discussState: DiscussState): Fragment {
        // Runs only when no tagged child exists, so the analytics sub-tab event is logged when the
        // child is created, not on later tab switches. Apart from the logged tab type, both
        // branches build the same ForumFragment.
        return when (discussState) {
            is DiscussState.Popular -> {
                AnalyticsLogger.compositeIndexDiscussionSubTabClick(DiscussionTabType.Hot)
                ForumFragment.newInstance(
                    DiscussFrom.INDEX_DETAIL,
                    false,
                    false
                ).apply {
                    setForumListType(discussState.asListType())
                    setShowTags(true)
                }
            }
            is DiscussState.Latest -> {
                AnalyticsLogger.compositeIndexDiscussionSubTabClick(DiscussionTabType.Latest)
                ForumFragment.newInstance(
                    DiscussFrom.INDEX_DETAIL,
                    false,
                    false
                ).apply {
                    setForumListType(discussState.asListType())
                    setShowTags(true)
                }
            }
        }
    }

    /**
     * 下方fragment task
     *
     * @param fragment 換到的fragment
     */
    private fun changeChildFragment(fragment: Fragment) {
        // Uses add, not replace; the tag lookup in observerDiscussState is what prevents a second
        // child from being added.
        childFragmentManager.beginTransaction()
            .add(R.id.template_discuss_fragmentContainerView, fragment, "ForumFragment")
            .commit()
    }

    private fun initTabLayout(stockNames: Array<String>, stockTags: Array<String>) {
        val safeBinding = binding ?: return
        safeBinding.templateDiscussTypeTabLayout?.let { layout ->
            stockNames.forEachIndexed { i, name ->
                val tab = layout.newTab()
                tab.text = name
                tab.tag = stockTags[i]
                layout.addTab(tab)
            }

            val latestTag = getString(R.string.template_discuss_tab_latest_tag)
            // For example, if the latest tag is at index 1, tab 1 is selected here. The listener
            // is not attached yet, so this selection sends nothing to the view model.
            val lweAllIndex = stockTags.indexOfFirst {
                it == latestTag
            }

            if (lweAllIndex != -1) {
                layout.selectTab(layout.getTabAt(lweAllIndex), true)
            }

            layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tags that match neither resource string are ignored.
                    val tag = tab?.tag as? String ?: return
                    when (tag) {
                        getString(R.string.template_discuss_tab_latest_tag) -> {
                            viewModel.changeState(DiscussTab.LATEST)
                        }
                        getString(R.string.template_discuss_tab_popular_tag) -> {
                            viewModel.changeState(DiscussTab.POPULAR)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })

            // Runs after the listener is attached. If tab 1 is not already selected, onTabSelected
            // fires and pushes its state, which produces the first discussState emission. If tab 1
            // is already selected, TabLayout calls onTabReselected, which is empty.
            layout.selectTab(layout.getTabAt(1))
        }
    }
}
