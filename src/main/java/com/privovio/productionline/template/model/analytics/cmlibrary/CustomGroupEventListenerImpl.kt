/*
 * Forwards each custom group library event to the injected IAnalyticsLogger through Kotlin
 * delegation, calling logFlurry with the flag false.
 */
package com.privovio.productionline.template.model.analytics.cmlibrary

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.cunstomgroup.model.analytics.CustomGroupEventListener
import com.privovio.productionline.template.model.analytics.IAnalyticsLogger

/**
 * cm lib custom group event listener.
 **/
class CustomGroupEventListenerImpl(analyticsLogger: IAnalyticsLogger) : CustomGroupEventListener,
    IAnalyticsLogger by analyticsLogger {
    override fun onEvent(event: UserEvent) {
        logFlurry(event, false)
    }

}
