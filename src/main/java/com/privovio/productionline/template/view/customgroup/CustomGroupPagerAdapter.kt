/*
 * Supplies the pager with a fixed number of pages, set at construction, each a
 * CustomGroupContentFragment created for its position index.
 */
package com.privovio.productionline.template.view.customgroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CustomGroupPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val count: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment =
        CustomGroupContentFragment.newInstance(position)
}
