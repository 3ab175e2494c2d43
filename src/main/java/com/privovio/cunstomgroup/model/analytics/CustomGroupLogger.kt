/*
 * Forwards custom-group analytics events from the model layer to at most one registered listener;
 * events raised while none is registered are dropped.
 */
package com.privovio.cunstomgroup.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 自選股Logger
 */
object CustomGroupLogger {

    private var listener: CustomGroupEventListener? = null

    /**
     * 產生事件
     *
     * 於Model層中呼叫產生事件發送自選股Analytics
     */
    internal fun onEvent(event: UserEvent) {
        listener?.onEvent(event)
    }

    /**
     * 註冊監聽事件
     */
    fun registerEventListener(listener: CustomGroupEventListener) {
        // Replaces any earlier listener.
        this.listener = listener
    }

    /**
     * 關閉監聽事件
     */
    fun unregisterEventListener() {
        listener = null
    }
}
