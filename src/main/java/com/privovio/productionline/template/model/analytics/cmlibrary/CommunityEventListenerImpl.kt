/*
 * Adapts the community library's listener callbacks onto the injected IAnalyticsLogger, whose
 * members Kotlin delegation forwards to that logger, so each callback ends up in the wrapped
 * logger.
 */
package com.privovio.productionline.template.model.analytics.cmlibrary

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.community.model.analytics.CommunityEventListener
import com.privovio.productionline.template.model.analytics.IAnalyticsLogger

/**
 * cm lib community library 抓取 analytics event listener
 **/
class CommunityEventListenerImpl(analyticsLogger: IAnalyticsLogger) : CommunityEventListener,
    IAnalyticsLogger by analyticsLogger {

    override fun onEvent(event: UserEvent) {
        logFlurry(event, false)
    }

    override fun onTimeEventEnd(event: UserEvent) {
        logFlurryEndTime(event)
    }

    /**
     * A timed start passes true to logFlurry, where a plain event passes false.
     */
    override fun onTimeEventStart(event: UserEvent) {
        logFlurry(event, true)
    }
}
