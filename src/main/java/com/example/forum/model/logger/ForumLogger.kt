/*
 * Process-wide relay that forwards user events to at most one registered listener. Registering
 * replaces the previous listener, and while none is set every log call does nothing.
 */
package com.example.forum.model.logger

import com.privovio.analytics.user.model.event.UserEvent

object ForumLogger {
    private var loggerEventListener: ForumLoggerEventListener? = null

    internal fun logEvent(event: UserEvent) {
        loggerEventListener?.onEvent(event)
    }

    /**
     * Pairs with logTimeEventEnd to mark the span of a timed event.
     */
    internal fun logTimeEventStart(event: UserEvent) {
        loggerEventListener?.onTimeEventStart(event)
    }

    internal fun logTimeEventEnd(event: UserEvent) {
        loggerEventListener?.onTimeEventEnd(event)
    }

    fun registerEventListener(loggerEventListener: ForumLoggerEventListener) {
        this.loggerEventListener = loggerEventListener
    }

    fun removeEventListener() {
        this.loggerEventListener = null
    }
}
