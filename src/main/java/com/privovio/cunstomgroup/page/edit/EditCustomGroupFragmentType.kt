/*
 * Maps a tab position to a page type that carries a fragment tag and builds that page's fragment
 * from an argument; callers must handle the null returned for any position other than the two
 * tabs.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.fragment.app.Fragment

/**
 * 編輯頁的分頁，依 TabLayout 位置排列：0 編輯股票清單、1 編輯群組
 */
abstract class EditCustomGroupFragmentType {

    /** 分頁 fragment 的 tag */
    abstract val tag: String

    /** 以參數建立分頁 fragment */
    abstract fun getFragment(argument: EditCustomGroupFragmentArgument): Fragment

    companion object {
        /**
         * 分頁位置對應的類型；沒有該位置時回傳 null
         */
        fun getType(index: Int): EditCustomGroupFragmentType? {
            // Each call builds a fresh type object, so a negative index or 2 falls through to
            // null.
            return when (index) {
                0 -> EditCustomGroupStockList(EditCustomGroupStockListFragment.TAG)
                1 -> EditCustomGroupGroup(EditCustomGroupGroupFragment.TAG)
                else -> null
            }
        }
    }
}
