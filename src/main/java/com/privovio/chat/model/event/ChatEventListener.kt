/*
 * Implementers are handed each chat UserEvent, one call per event, through onEvent.
 */
package com.privovio.chat.model.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 接收聊天室的分析事件
 */
interface ChatEventListener {
    fun onEvent(event: UserEvent)
}
