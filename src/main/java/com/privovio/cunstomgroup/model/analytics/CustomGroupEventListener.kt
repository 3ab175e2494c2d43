package com.privovio.cunstomgroup.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 自選股 Analytics 事件監聽，由 App 實作並以 [CustomGroupLogger.registerEventListener] 註冊
 */
interface CustomGroupEventListener {
    /**
     * 收到自選股模組產生的事件
     */
    fun onEvent(event: UserEvent)
}
