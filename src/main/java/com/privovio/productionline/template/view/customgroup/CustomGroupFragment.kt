/*
 * Shows the user's custom groups as swipeable tabs, one page per group. The operation view model
 * fetches groups from the server when the view is created and refreshes from cache in onStart if
 * data changed. Its groupTab updates go to CustomGroupViewModel, whose customGroupTabData events
 * either rebuild the pager and tab mediator or rename existing tabs. The edit button opens an edit
 * screen, and an OK result triggers a fresh server fetch.
 */
package com.privovio.productionline.template.view.customgroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentCustomGroupBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.UserAnalyticsTabSelectedListener
import com.privovio.productionline.template.model.analytics.data.SelectedEvent
import com.privovio.productionline.template.view.marketmarquee.MarketMarqueeFragment
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CustomGroupFragment : Fragment() {

    companion object {
        fun newInstance(): CustomGroupFragment = CustomGroupFragment()

        /**
         * Request code that onActivityResult matches to recognise the return from the edit screen.
         */
        private const val TO_CUSTOM_GROUP_EDIT = 10001
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever no view exists;
     * every access here goes through a safe call.
     */
    @VisibleForTesting internal var binding: TemplateFragmentCustomGroupBinding? = null
    @VisibleForTesting
    internal lateinit var customGroupPagerAdapter: CustomGroupPagerAdapter
    /**
     * Kept so the mediator linking tabs to pages can be detached before it is replaced and when
     * the view is destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    private val customGroupOperationViewModel: CustomGroupOperationViewModel by viewModel {
        parametersOf(GroupType.Tw)
    }
    private val customGroupViewModel: CustomGroupViewModel by viewModel()

    /**
     * The same instance is added as the tab layout's selection listener and set as each tab view's
     * click listener; one callback logs a Slide tab change and the other a Click.
     */
    private val userAnalyticsTabSelectedListener = UserAnalyticsTabSelectedListener(
        { AnalyticsLogger.customGroupTabChange(SelectedEvent.Slide) },
        { AnalyticsLogger.customGroupTabChange(SelectedEvent.Click) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.template_fragment_custom_group, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TemplateFragmentCustomGroupBinding.bind(view)
        initViewPager2()
        initGotoEditAction()
        customGroupOperationViewModel.fetchCustomGroupFromServer()
    }

    override fun onStart() {
        super.onStart()
        // Reloads from cache only when the operation view model reports a change; otherwise the
        // current tabs stay as they are.
        if (customGroupOperationViewModel.hasDataChange()) {
            customGroupOperationViewModel.refreshUIFromCache()
        }
    }

    private fun initMarketMarquee() {
        val marketMarqueeFragment = MarketMarqueeFragment.newInstance()
        childFragmentManager.beginTransaction()
            .replace(R.id.template_market_marquee_frameLayout, marketMarqueeFragment)
            .commit()
    }

    private fun initViewPager2() {
        binding?.run {
            templateCustomGroupMainTabLayout?.addOnTabSelectedListener(
                userAnalyticsTabSelectedListener
            )
        }
        // Each groupTab emission is passed on to CustomGroupViewModel.checkUpdateInfo.
        customGroupOperationViewModel.groupTab.observe(
            viewLifecycleOwner,
            Observer { groupTab ->
                customGroupViewModel.checkUpdateInfo(groupTab)
            }
        )

        customGroupViewModel.customGroupTabData.observe(
            viewLifecycleOwner,
            Observer { event ->
                when (event) {
                    is CustomGroupDataEvent.UpdateAll -> {
                        binding?.run {
                            val tabNameList = event.customGroupNameList
                            // Every full update replaces the adapter with one sized to the name
                            // list; with three names the pager has pages 0 to 2, each a
                            // CustomGroupContentFragment for its position.
                            customGroupPagerAdapter = CustomGroupPagerAdapter(
                                childFragmentManager,
                                lifecycle,
                                tabNameList.size
                            )
                            templateCustomGroupViewPager2.adapter = customGroupPagerAdapter

                            // The previous mediator is detached first so it stops syncing the same
                            // tab layout alongside the new one.
                            tabLayoutMediator?.detach()
                            tabLayoutMediator = TabLayoutMediator(
                                templateCustomGroupMainTabLayout,
                                templateCustomGroupViewPager2
                            ) { tab, position ->
                                tab.text = tabNameList[position]
                                tab.view.setOnClickListener(userAnalyticsTabSelectedListener)
                            }.apply { attach() }
                        }
                    }
                    is CustomGroupDataEvent.UpdateName -> {
                        // Keys are tab positions and values the new titles; getTabAt returns null
                        // for an out-of-range position, so only existing tabs are renamed. For
                        // example, {1: "B"} with three tabs renames the second tab.
                        event.updateNameMap.forEach {
                            val position = it.key
                            val name = it.value

                            binding?.templateCustomGroupMainTabLayout?.getTabAt(position)?.text = name
                        }
                    }
                }
            }
        )
    }

    private fun initGotoEditAction() {
        binding?.templateCustomGroupEditImageButton?.run {
            setOnClickListener {
                AnalyticsLogger.customGroupEditListClicked()
                // Null when the view is gone; otherwise the visible page index, which is passed to
                // the edit screen.
                val currentPage = binding?.templateCustomGroupViewPager2?.currentItem
                val intent = CustomGroupEditIntentFactory.createIntent(
                    requireActivity(),
                    currentPage,
                    customGroupViewModel.searchStyleSetting
                )
                startActivityForResult(
                    intent,
                    TO_CUSTOM_GROUP_EDIT
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TO_CUSTOM_GROUP_EDIT) {
            // Cancelled edits leave the tabs unchanged; only RESULT_OK reloads from the server.
            if (resultCode == Activity.RESULT_OK) {
                customGroupOperationViewModel.fetchCustomGroupFromServer()
            }
        }
    }

    override fun onDestroyView() {
        // The mediator is detached before the binding is dropped, so no tab or pager listener
        // outlives the destroyed view.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding = null
        super.onDestroyView()
    }
}
