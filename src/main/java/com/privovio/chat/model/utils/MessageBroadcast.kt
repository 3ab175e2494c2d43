/*
 * Fans out lists of chat messages sent on the shared broadcast channel to every subscribed
 * listener, without debouncing.
 */
package com.privovio.chat.model.utils

import com.privovio.chat.model.variable.ChatMessage
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect

/**
 * 透過廣播發送訊息
 */
object MessageBroadcast {
    internal val channel: BroadcastChannel<List<ChatMessage>> by lazy { BroadcastChannel(Channel.BUFFERED) }

    /**
     * 訂閱訊息廣播
     */
    suspend fun subscribe(listener: OnMessageListener) {
        // Suspends for as long as the subscription lasts; each subscriber only sees lists sent
        // after it started collecting.
        channel.asFlow().collect {
            listener.onMessage(it)
        }
    }

    interface OnMessageListener {
        /**
         * 透過廣播發送訊息
         */
        fun onMessage(messages: List<ChatMessage>)
    }
}
