/*
 * Receives the community's analytics events: single events, and the start and end of timed events.
 */
package com.privovio.community.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 接收社群的分析事件, 由 App 實作並註冊到 [CommunityLogger].
 */
interface CommunityEventListener {
    fun onEvent(event: UserEvent)

    fun onTimeEventStart(event: UserEvent)

    fun onTimeEventEnd(event: UserEvent)
}
