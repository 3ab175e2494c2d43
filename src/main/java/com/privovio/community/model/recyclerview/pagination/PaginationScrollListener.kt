/*
 * Asks for the next page when a vertical list reaches its end.
 */
package com.privovio.community.model.recyclerview.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 捲到列表底部時載入下一頁: 只在上一頁已載入完成且不是最後一頁時呼叫 [loadMoreItems].
 */
abstract class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // With 10 children on screen, the first at 40 and 50 items in all, 10 + 40 >= 50 so a load
        // starts. A first position of -1 (an empty list) never loads. This runs on every scroll
        // callback at the end, so isLoaded must turn false once loading starts to avoid repeat
        // calls.
        if (isLoaded() && !isLastPage() &&
            visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0
        ) {
            loadMoreItems()
        }
    }

    protected abstract fun loadMoreItems()

    abstract fun isLastPage(): Boolean

    abstract fun isLoaded(): Boolean
}
