/*
 * Fires a load-more callback when a RecyclerView stops scrolling with its last item visible, and
 * blocks further callbacks until the caller clears the loading flag.
 */
package com.example.forum.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerLoadMoreUtil(private val recyclerView: RecyclerView) {

    interface LoadMoreListener {
        fun onLoadMore()
    }

    /**
     * Updated on every scroll from the LinearLayoutManager; it stays 0 if the layout manager is
     * another type, so then only a one-item list matches the end check.
     */
    private var lastVisibleItemPosition = 0
    private var isLoading = false

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    /**
     * Each call adds another scroll listener; after onLoadMore the flag stays true until
     * setIsLoading(false) is called.
     */
    fun setLoadMoreListener(loadMoreListener: LoadMoreListener?) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (isLoading) return

                val layoutManager = recyclerView.layoutManager
                val visibleItemCount = layoutManager?.childCount ?: 0
                val totalItemCount = layoutManager?.itemCount ?: 0

                // Example: with 20 items, the callback fires when scrolling settles to idle only
                // if position 19 is the last visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        visibleItemCount > 0 &&
                        lastVisibleItemPosition == totalItemCount - 1
                ) {
                    loadMoreListener?.onLoadMore()
                    isLoading = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            }
        })
    }
}
