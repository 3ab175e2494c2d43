/*
 * Hosts a tabbed discussion screen with a single ForumFragment child whose list switches between
 * popular and latest modes. Tab taps call FastMessageDiscussViewModel.changeState, and the fetched
 * result comes back through the discussState LiveData. The first state creates and adds the child,
 * and every later state is forwarded to that same child. A failed fetch comes through the error
 * LiveData and reveals a retry button and a message, and the button calls reLoad for the current
 * tab. onViewCreated first builds the views and tabs, then registers both observers.
 */
package com.privovio.productionline.template.view.fastmessage.discuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.list.ForumFragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentDiscussFrameBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussState
import com.privovio.productionline.template.view.fastmessage.discuss.data.DiscussTab
import com.privovio.productionline.template.view.fastmessage.discuss.data.ErrorEvent
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The layout passed to Fragment is also inflated by hand in onCreateView, so the binding can be
 * kept.
 */
class FastMessageDiscussFragment : Fragment(R.layout.template_fragment_discuss_frame) {
    /**
     * Koin scopes this to the fragment, so it outlives view recreation and keeps the chosen tab
     * and the last state.
     */
    private val viewModel: FastMessageDiscussViewModel by viewModel()
    /**
     * Set in onCreateView; every use goes through ?., so a call made while it is null does
     * nothing.
     */
    private var binding: TemplateFragmentDiscussFrameBinding? = null

    companion object {
        /**
         * The arguments bundle is empty; callers pass no parameters.
         */
        fun newInstance(): FastMessageDiscussFragment {
            return FastMessageDiscussFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }
    }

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
        initView()
        observerData()
    }

    private fun observerData() {
        observerErrorEvent()
        observerDiscussState()
    }

    private fun observerErrorEvent() {
        // Only GetStockIdFail is handled; it reveals the retry button and error text that initView
        // hid. LiveData hands its last value to each new observer, so a new view observer receives
        // the last error again.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            when (it) {
                ErrorEvent.GetStockIdFail -> {
                    binding?.apply {
                        templateDiscussReFetchButton.isVisible = true
                        templateDiscussFetchErrorInfoTextView.isVisible = true
                    }
                }
            }
        })
    }

    private fun observerDiscussState() {
        viewModel.discussState.observe(viewLifecycleOwner, Observer { currentState ->
            //chileFragment
            val fragment = childFragmentManager.findFragmentByTag("ForumFragment")
            val forumFragment = fragment as? ForumFragment
            if (forumFragment != null) {
                // Later states reuse the child and pass only the new list type, so the analytics
                // call and the hiding of error views happen only on the creating path below.
                forumFragment.onChanged(currentState.asListType())
            } else {
                when (currentState) {
                    is DiscussState.Latest -> {
                        // Logged only when the first child is created from a Latest state, not on
                        // later tab switches.
                        AnalyticsLogger.selectedDiscussionLatest()
                    }
                    is DiscussState.Popular -> {

                    }
                }
                val newFragment = createChildFragment(currentState)
                changeChildFragment(newFragment)
            }
        })
    }

    private fun createChildFragment(discussState: DiscussState): Fragment {
        // Hides views that an earlier GetStockIdFail left visible.
        binding?.apply {
            templateDiscussReFetchButton.isGone = true
            templateDiscussFetchErrorInfoTextView.isGone = true
        }
        return when (discussState) {
            is DiscussState.Popular -> {
                // Both states build the same child; only the list type from asListType differs.
                ForumFragment.newInstance(DiscussFrom.FORUM, false, false).apply {
                    setForumListType(discussState.asListType())
                    setShowTags(true)
                }
            }
            is DiscussState.Latest -> {
                ForumFragment.newInstance(DiscussFrom.FORUM, false, false).apply {
                    setForumListType(discussState.asListType())
                    setShowTags(true)
                }
            }
        }
    }

    private fun changeChildFragment(fragment: Fragment) {
        // Uses add rather than replace, so it relies on the lookup in observerDiscussState to
        // reach it only once per container.
        childFragmentManager
            .beginTransaction()
            .add(
                R.id.template_discuss_fragmentContainerView,
                fragment,
                "ForumFragment"
            )
            .commit()
    }

    private fun initView() {
        binding?.apply {
            // Retry fetches again for the tab the view model last recorded.
            templateDiscussReFetchButton.setOnClickListener {
                viewModel.reLoad()
            }
            templateDiscussReFetchButton.isGone = true
            templateDiscussFetchErrorInfoTextView.isGone = true
        }
        // The two arrays are parallel: the tab name at index i gets the tag at index i.
        val names = resources.getStringArray(R.array.template_discuss_tab_names)
        val tags = resources.getStringArray(R.array.template_discuss_tab_tags)
        initTabLayout(names, tags)
    }

    private fun initTabLayout(tabNames: Array<String>, tabTags: Array<String>) {
        binding?.templateDiscussTypeTabLayout?.apply {
            tabNames.forEachIndexed { index, title ->
                val customView = newTab().apply {
                    text = title
                    // Indexes tabTags by the names' index, so tags must have at least as many
                    // entries as names or this throws.
                    tag = tabTags[index]
                }
                addTab(customView)
            }
            //產生latest的index
            val latestTag = getString(R.string.template_discuss_tab_latest_tag)
            val restoredState = viewModel.discussState.value
            // A restored Popular state reselects its own tab; any other case, including no state,
            // starts at the latest tag.
            val initialTag = if (restoredState is DiscussState.Popular) getString(R.string.template_discuss_tab_popular_tag) else latestTag
            var latestIndex: Int = -1
            // Finds the first tag equal to initialTag. With tags ordered latest then popular, a
            // restored Popular state gives index 1. When nothing matches, the index stays -1 and
            // no tab is preselected.
            for ((index, tag) in tabTags.withIndex()) {
                if (tag == initialTag) {
                    latestIndex = index
                    break
                }
            }
            // This selection happens before the listener is attached, so it does not call
            // changeState and starts no fetch.
            if (latestIndex != -1) {
                //預設設定latest被點選
                selectTab(getTabAt(latestIndex), true)
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.tag as? String)?.let {
                        when (it) {
                            // Tags are matched against string resources; a tag that matches
                            // neither resource is ignored.
                            getString(R.string.template_discuss_tab_latest_tag) -> {
                                viewModel.changeState(DiscussTab.LATEST)
                            }
                            getString(R.string.template_discuss_tab_popular_tag) -> {
                                viewModel.changeState(DiscussTab.POPULAR)
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // When the view model has no state yet, this triggers onTabSelected, and so the first
            // load, only when tab 1 is not already selected. Selecting it again goes to
            // onTabReselected, which does nothing. A recreated view keeps the view model's tab.
            if (restoredState == null) {
                selectTab(getTabAt(1))
            }
        }
    }
}
