package com.privovio.productionline.template.model.analytics

import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * 用來區分使用者滑動或是點擊切換 tab 的監聽器
 * 滑動: user swipe action, click: user tap action
 * 點擊 tab 時需呼叫 [onClick]，下一次的選取才會被視為點擊
 *
 * @param onSlideToSelected (TabLayout.Tab) -> Unit
 * @param onClickToSelected (TabLayout.Tab) -> Unit
 * @param onClickAction (View) -> Unit
 *
 * usage: tabLayout.addOnTabSelectedListener(UserAnalyticsTabSelectedListener(onSlideToSelected, onClickToSelected))
 */
class UserAnalyticsTabSelectedListener(
    private val onSlideToSelected: (TabLayout.Tab) -> Unit = {},
    private val onClickToSelected: (TabLayout.Tab) -> Unit = {},
    private val onClickAction: (View) -> Unit = {}
) : TabLayout.OnTabSelectedListener, View.OnClickListener {
    // Set by onClick and consumed by the next selection only, so onClick must fire before
    // TabLayout reports the new selection.
    private var isClickedTab = false

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (isClickedTab) {
            onClickToSelected.invoke(tab)
            // Reset after one use so that a later swipe is reported as a slide.
            isClickedTab = false
        } else {
            onSlideToSelected.invoke(tab)
        }
    }

    // A reselect does not consume the flag. After a tap on the current tab, the next selection,
    // even by swipe, counts as a click.
    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onClick(view: View) {
        isClickedTab = true
        onClickAction(view)
    }
}
