/*
 * Orders hot search entries by ascending rank, so rank 1 sorts before rank 2.
 */
package com.privovio.cunstomgroup.recyclerview.search

/**
 * 熱門股依名次排序，第一名在前
 */
class HotSearchEntryComparator : Comparator<HotSearchEntry> {
    override fun compare(o1: HotSearchEntry, o2: HotSearchEntry): Int {
        return o1.rank.compareTo(o2.rank)
    }
}
