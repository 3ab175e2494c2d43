/*
 * Gives a ViewPager2 one PickStockListFragment per DtnoDataSetting and passes filter changes to
 * the page at a given position. The count listener is held through a WeakReference, so each newly
 * created fragment receives it only while it is still reachable.
 */
package com.privovio.productionline.template.view.pickstock

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.community.page.main.getItem
import com.privovio.productionline.template.view.pickstock.data.FilterConditionEnum
import com.privovio.productionline.template.view.pickstock.data.PickStockFilterConditionListener
import com.privovio.productionline.template.view.pickstock.data.PickStockStrategyCountListener
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import java.lang.ref.WeakReference

class StrategyPagerAdapter(
    fragment: Fragment,
    private val dtnoDataSettingList: List<DtnoDataSetting>,
    private val onCountListener: WeakReference<PickStockStrategyCountListener>
) : FragmentStateAdapter(fragment) {
    /**
     * There is one page per setting, so an empty list gives no pages.
     */
    override fun getItemCount(): Int = dtnoDataSettingList.size
    override fun createFragment(position: Int): Fragment {
        return PickStockListFragment.newInstance(
            dtnoDataSettingList[position],
            strategyCountListener = onCountListener.get()
        )
    }

    /**
     * The safe cast skips, without error, any position whose item is null or does not implement
     * PickStockFilterConditionListener.
     */
    fun changeFilterCondition(filterCondition: FilterConditionEnum, position: Int) {
        (getItem(position) as? PickStockFilterConditionListener)?.onChangeFilter(filterCondition)
    }
}
