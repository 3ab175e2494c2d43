/*
 * Asks a subclass for the next page of a RecyclerView list once the last visible item comes within
 * a threshold of the item count. onScrolled reads both values from whichever of three layout
 * managers a constructor stored. It then uses loading, previousTotalItemCount and currentPage as
 * shared state: a larger count ends a load, a smaller count resets the page, and a near-end
 * position while idle bumps the page and calls onLoadMore. resetState restores the starting state.
 */
package com.privovio.discussblock.view.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // 資料量最後這幾字開始載入下一頁
    private int visibleThreshold = 5;
    // 目前頁數
    private int currentPage = 0;
    // 上次記錄的資料總數
    private int previousTotalItemCount = 0;
    // 正在讀取下一頁
    private boolean loading = true;
    // 頁數從 0 開始
    private int startingPageIndex = 0;
    // 定義不同種 LayoutManger 用
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * 宣告 GridLayout
     *
     * @param layoutManager Layout manager
     */
    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        // Scales the threshold to rows: with 3 spans it becomes 15 items, about five rows from the
        // end.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * 宣告 LinearLayoutManager
     *
     * @param layoutManager Layout manager
     */
    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * 宣告 StaggeredGridLayout
     *
     * @param layoutManager Layout manager
     */
    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    // 取得各欄中最大的最後可見位置
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        // Returns the largest per-span position: for {7, 9, 8} it gives 9, and an empty array
        // gives 0.
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
    // 當畫面滾動時進行監聽
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // 取得目前的資料總數
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = 0;

        // 取得最後一個可見項目的位置
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            // 取得最後一項可見的項目位置
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager subclass, so it is tested first; if no
            // branch matches, the position stays 0.
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        // 資料總數比上次少，表示資料已被重置
        if (totalItemCount < previousTotalItemCount) {
            // 目前的頁數重新定位到 0
            this.currentPage = this.startingPageIndex;
            // 記錄目前的資料總數
            this.previousTotalItemCount = totalItemCount;
            // 如果資料的數量是 0 的話，loading 就會重置為 true
            if (totalItemCount == 0) {
                // With an emptied list, loading turns on so the next non-zero count passes the
                // check below and is recorded.
                this.loading = true;
            }
        }
        // 讀取中且資料總數增加，表示這一頁已載入完成
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // 沒有在讀取且接近列表底部時載入下一頁
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            // Example: with threshold 5 and 20 items, a load triggers once the last visible
            // position reaches 16, since 21 > 20; loading then blocks repeat calls until the count
            // grows.
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    // 這邊定義刷新的動作
    public void resetState() {
        // Zeroing the recorded count lets the first non-empty count after a refresh clear loading.
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    // 定義載入更多方法
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
