/*
 * Feeds a ViewPager2 with one fragment per entry in pageTypeList, so the list's order and length
 * set the pages shown. FragmentStateAdapter calls createFragment whenever it needs a page, and
 * each call returns a new instance. The when is used as an expression with no else branch, so
 * compilation fails if a page type has no branch. Discuss and News share StockInfoRouterFragment
 * and differ only in jumpTag.
 */
package com.privovio.productionline.template.view.stockinfo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.productionline.template.view.stockinfo.baseinformation.BaseInformationFragment
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPageType
import com.privovio.productionline.template.view.stockinfo.legalpersion.LegalPersonFragment
import com.privovio.productionline.template.view.stockinfo.mainforce.MainForceFragment
import com.privovio.productionline.template.view.stockinfo.router.StockInfoRouterFragment
import com.privovio.productionline.template.view.stockinfo.securitieslending.SecuritiesLendingFragment
import com.privovio.productionline.template.view.stockinfo.trend.StockInfoTrendFragment

class StockInfoPagerAdapter(
    private val pageTypeList: List<StockInfoPageType>,
    fragmentActivity: FragmentActivity,
) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = pageTypeList.size

    /**
     * An index outside pageTypeList throws here, so the count must come from the same list.
     */
    override fun createFragment(position: Int): Fragment {
        return when (pageTypeList[position]) {
            StockInfoPageType.BaseInfo -> {
                BaseInformationFragment.newInstance()
            }
            StockInfoPageType.Discuss ->  {
                // The jumpTag string is the only thing that tells this router page apart from the
                // News page.
                StockInfoRouterFragment.newInstance(jumpTag = "stock_info_discuss")
            }
            StockInfoPageType.LegalPerson -> {
                LegalPersonFragment.newInstance()
            }
            StockInfoPageType.MainForce -> {
                MainForceFragment.newInstance()
            }
            StockInfoPageType.News -> {
                StockInfoRouterFragment.newInstance(jumpTag = "stock_info_news")
            }
            StockInfoPageType.SecuritiesLending -> {
                SecuritiesLendingFragment.newInstance()
            }
            StockInfoPageType.Trend -> StockInfoTrendFragment.newInstance()
        }
    }
}
