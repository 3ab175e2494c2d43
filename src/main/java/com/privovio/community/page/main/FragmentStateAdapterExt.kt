package com.privovio.community.page.main

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The fragment a [FragmentStateAdapter] has created for [position], or null when that page has not
 * been created (or was destroyed). The adapter keeps its fragments by item id in a private map.
 */
fun FragmentStateAdapter.getItem(position: Int): Fragment? {
    val field = FragmentStateAdapter::class.java.getDeclaredField("mFragments").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    val fragments = field.get(this) as LongSparseArray<Fragment>
    return fragments[getItemId(position)]
}
