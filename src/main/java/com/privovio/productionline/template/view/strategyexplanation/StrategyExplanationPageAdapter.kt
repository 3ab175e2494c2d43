/*
 * Feeds ViewPager2 one content-list fragment per StrategyType, in list order. The page count
 * equals the list size, and each position maps to the type at the same index.
 * FragmentStateAdapter, tied to the given manager and lifecycle, creates and restores the
 * fragments.
 */
package com.privovio.productionline.template.view.strategyexplanation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.privovio.productionline.template.view.strategyexplanation.contentlist.StrategyExplanationContentListFragment
import com.privovio.productionline.template.view.strategyexplanation.data.StrategyType

class StrategyExplanationPageAdapter(
    private val typeList: List<StrategyType>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return typeList.size
    }

    override fun createFragment(position: Int): Fragment {
        return StrategyExplanationContentListFragment.newInstance(typeList[position])
    }
}
