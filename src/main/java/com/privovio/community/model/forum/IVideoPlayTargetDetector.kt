/*
 * Lets list autoplay query a list of any data type: the position to play, the data at an index and
 * whether it should play, the visible range, child views and scroll ability.
 */
package com.privovio.community.model.forum

import android.view.View

/**
 * 列表自動播放影片時, 找出要播放的位置與資料.
 */
interface IVideoPlayTargetDetector<T> {
    fun getTargetPosition(isEndOfList: Boolean): Int

    fun getData(index: Int): T?

    fun isDataNeedToPlay(data: T?): Boolean

    fun getFirstVisiblePosition(): Int

    fun getLastVisiblePosition(): Int

    fun getVisibleVideoPlayViewYPosition(playPosition: Int): Int

    fun getViewChildAt(index: Int): View?

    fun isIndexAvailable(index: Int): Boolean

    fun recyclerViewCanScrollVertically(direction: Int): Boolean
}
