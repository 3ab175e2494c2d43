/*
 * Supplies ViewPager2 pages from a list of OptionalPage. The page count is the list size, and each
 * position's fragment comes from that page's getFragment. FragmentStateAdapter keeps the created
 * fragments in the given manager and lifecycle.
 */
package com.privovio.productionline.template.view.club

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.productionline.template.model.club.OptionalPage
import com.example.forum.model.logger.AnalyzeNode

/**
 * 俱樂部pagerAdapter
 *
 * @property optionalPageList 可操作頁面列表
 * @property preNode 上個節點
 *
 */
class ClubPagerAdapter(
    private val optionalPageList: List<OptionalPage>,
    private val preNode: AnalyzeNode,
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount(): Int {
        return optionalPageList.size
    }

    /**
     * The same preNode is handed to every page, so each page records the same previous node.
     */
    override fun createFragment(position: Int): Fragment {
        return optionalPageList[position].getFragment(preNode)
    }


}
