/*
 * Builds a club home screen whose tabs come from a list of OptionalPage held in the fragment
 * arguments. newInstance stores the page list under one bundle key, and once the activity is
 * created initTabLayout reads it back. It gives the list to ClubPagerAdapter for the ViewPager2
 * and binds the TabLayout to it through TabLayoutMediator. The adapter, the tab configurator and
 * the selection listener all index the same list by position, so tabs, pages and logged tabs line
 * up only while that list is unchanged.
 */
package com.privovio.productionline.template.view.club

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentClubBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.AnalyticsClubTab
import com.privovio.productionline.template.model.club.ClubTab
import com.privovio.productionline.template.model.club.OptionalPage
import com.privovio.productionline.template.model.club.OptionalPageSetting
import com.example.forum.model.logger.AnalyzeNode
import com.example.forum.view.SupportViewBindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 俱樂部首頁
 *
 */
class ClubFragment : SupportViewBindingFragment<TemplateFragmentClubBinding>() {

    companion object {
        val TAG: String = ClubFragment::class.java.simpleName
        /**
         * newInstance writes the page list under this key and initTabLayout reads it under the
         * same key, so both must use this constant.
         */
        private const val PAGE_FRAME_SETTING_KEY = "page_frame_setting_key"

        @JvmStatic
        fun newInstance(optionalPageSetting: OptionalPageSetting): ClubFragment {
            return ClubFragment().apply {
                // ArrayList(...) copies pageFrameList, so later changes to the setting's own list
                // do not reach the stored arguments.
                arguments = bundleOf(
                    PAGE_FRAME_SETTING_KEY to ArrayList(optionalPageSetting.pageFrameList)
                )
            }
        }
    }

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> TemplateFragmentClubBinding
        get() = TemplateFragmentClubBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setup runs here, after the view is created, because initTabLayout works through binding.
        initTabLayout()
    }

    /**
     * 初始化主頁TabLayout
     */
    private fun initTabLayout() {
        // If there are no arguments or no list under the key, no adapter or mediator is set up and
        // the screen shows no tabs.
        arguments?.also { bundle ->
            bundle.getParcelableArrayList<OptionalPage>(PAGE_FRAME_SETTING_KEY)?.also { optionalPageList ->

                //設定pagerAdapter
                val adapter = ClubPagerAdapter(
                    optionalPageList = optionalPageList,
                    preNode = AnalyzeNode(type = AnalyzeNode.Type.ACTIVITY, tag = TAG),
                    manager = childFragmentManager,
                    lifecycle = lifecycle
                )
                // Swiping is disabled, so pages change only when the user taps a tab.
                binding.forumPageViewPager2.isUserInputEnabled = false
                binding.forumPageViewPager2.adapter = adapter

                //設定mediator
                val mediator = TabLayoutMediator(
                    binding.templateForumMainTabLayout, binding.forumPageViewPager2
                ) { tab, position ->
                    tab.setCustomView(R.layout.template_layout_forum_main_tab)
                    // The title is the string resource of the page at the same position as the
                    // tab.
                    tab.text = getString(optionalPageList[position].tabTitleStringRes)
                    tab.tag = optionalPageList[position]
                }
                // attach builds one tab per adapter item and keeps the tabs in sync with the
                // pager, so it has to run after the adapter is assigned.
                mediator.attach()

                //設定tab監聽
                binding.templateForumMainTabLayout.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.position?.also { position ->
                            val optionalPage =
                                optionalPageList[position]
                            // A page with a null tag is looked up as an empty string, and when
                            // fromTag finds no ClubTab nothing is logged.
                            ClubTab.fromTag(optionalPage.tag ?: "")?.also {
                                AnalyticsLogger.clubSelectedTab(
                                    AnalyticsClubTab.fromClubTab(it)
                                )
                            }
                        }
                    }

                    // Tapping the tab that is already selected logs nothing.
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        //do nothing
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        //do nothing
                    }
                })
            }
        }
    }
}
