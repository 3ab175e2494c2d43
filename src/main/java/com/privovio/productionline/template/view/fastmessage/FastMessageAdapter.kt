/*
 * Supplies ViewPager2 with one page per FastMessageType in the given list, in list order. Each
 * created page is logged to analytics and then turned into a news or discussion fragment.
 */
package com.privovio.productionline.template.view.fastmessage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.view.fastmessage.data.FastMessageType
import com.privovio.productionline.template.view.fastmessage.discuss.FastMessageDiscussFragment
import com.privovio.productionline.template.view.fastmessage.news.NewsFragment

class FastMessageAdapter(
    private val items: List<FastMessageType>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The page count is fixed by the list given at construction; the adapter never changes it
     * afterwards.
     */
    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        // The analytics call runs each time the pager asks for a fragment at a position, so it
        // tracks fragment creation, which can happen more than once for the same tab.
        return items[position].also {
            AnalyticsLogger.selectedFastMessageTab(it)
        }.run {
            // The when covers the sealed type with no else branch, so a new FastMessageType
            // subtype must get a branch here or this will not compile.
            when (this) {
                FastMessageType.News -> NewsFragment.newInstance()
                FastMessageType.Discuss -> FastMessageDiscussFragment.newInstance()
            }
        }
    }
}
