/*
 * Holds at most one listener, replaced on each registration and cleared by removal, and forwards
 * event, timed-start and timed-end calls to it, dropping them when none is set.
 */
package com.privovio.community.model.analytics

import com.orhanobut.logger.Logger

import com.privovio.analytics.user.model.event.UserEvent

object CommunityLogger {

    private var eventListener: CommunityEventListener? = null

    internal fun logEvent(event: UserEvent) {
        eventListener?.onEvent(event)
    }

    internal fun logTimeEventStart(event: UserEvent) {
        eventListener?.onTimeEventStart(event)
    }

    internal fun logTimeEventEnd(event: UserEvent) {
        eventListener?.onTimeEventEnd(event)
    }

    /**
     * Errors are not analytics events; they go to the log only.
     */
    internal fun logError(throwable: Throwable?) {
        // A null throwable yields an empty message string rather than null.
        Logger.e(throwable, throwable?.message.orEmpty())
    }

    fun registerEventListener(eventListener: CommunityEventListener) {
        this.eventListener = eventListener
    }

    fun removeEventListener() {
        eventListener = null
    }
}
