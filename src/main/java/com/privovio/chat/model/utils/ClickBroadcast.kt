/*
 * Delivers click events, for now only URL clicks, from the shared channel to subscribers,
 * debounced so that a burst of clicks yields one callback.
 */
package com.privovio.chat.model.utils

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

object ClickBroadcast {
    internal val channel: BroadcastChannel<Param> by lazy { BroadcastChannel(Channel.BUFFERED) }
    private const val DEFAULT_DEBOUNCE_TIME: Long = 200L

    /**
     * 訂閱點擊廣播
     */
    suspend fun subscribe(listener: OnClickListener) {
        // Only the last event of a burst reaches the listener, 200 ms after it: clicks at 0, 100
        // and 250 ms deliver just the 250 ms one, at 450 ms.
        channel.asFlow().
            debounce(DEFAULT_DEBOUNCE_TIME)
            .collect {
            listener.onClick(it)
        }
    }

    interface OnClickListener {
        /**
         * 透過廣播發送點擊事件
         */
        fun onClick(param: Param)
    }

    sealed class Param {
        data class Url(val url: String) : Param()
    }
}
