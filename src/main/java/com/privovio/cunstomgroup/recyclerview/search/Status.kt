package com.privovio.cunstomgroup.recyclerview.search

import androidx.annotation.LayoutRes
import com.privovio.cunstomgroup.R

/**
 * 搜尋清單目前顯示的內容；[contentHolderResource] 為每列的 layout
 */
sealed class Status(@LayoutRes val contentHolderResource: Int) {

    /** 最近搜尋 */
    class History : Status(R.layout.layout_search_history_holder)

    /** 搜尋結果 */
    class Search : Status(R.layout.layout_search_result_holder)
}
