package com.privovio.discussblock.extension

import com.google.android.material.tabs.TabLayout

/**
 * The tabs of this layout, in order.
 */
fun TabLayout.getTabs(): List<TabLayout.Tab> = (0 until tabCount).mapNotNull { getTabAt(it) }

/**
 * The tabs of this layout, in order.
 */
val TabLayout.tabs: List<TabLayout.Tab>
    @JvmName("tabsOf")
    get() = getTabs()
