/*
 * Supplies the market pager with one fragment per MarketPage, in the order of the given list. It
 * delegates creation to each page's own createFragment, while FragmentStateAdapter keeps and
 * restores the created fragments.
 */
package com.privovio.productionline.template.view.market

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 大盤群組頁面的 Adapter
 */
class MarketPagerAdapter(fragmentActivity: FragmentActivity, private val pageTypeList: List<MarketPage>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return pageTypeList.size
    }

    @Throws(MarketPageException::class)
    override fun createFragment(position: Int): Fragment {
        // The pager only asks for positions below getItemCount, so the index stays within
        // pageTypeList.
        return pageTypeList[position].createFragment()
    }
}
