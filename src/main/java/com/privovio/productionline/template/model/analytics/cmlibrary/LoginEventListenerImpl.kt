/*
 * Takes login library events and sends them straight to the Flurry SDK. The class still implements
 * IAnalyticsLogger by forwarding its members to the injected logger.
 */
package com.privovio.productionline.template.model.analytics.cmlibrary

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.productionline.template.extension.toMap
import com.privovio.productionline.template.model.analytics.IAnalyticsLogger
import com.flurry.android.FlurryAgent

/**
 * Cm lib login event listener implement
 * */
class LoginEventListenerImpl(analyticsLogger: IAnalyticsLogger) : LoginEventListener,
    IAnalyticsLogger by analyticsLogger {
    override fun onLogEvent(event: LoginEvent) {
        logFlurry(event)
    }

    /**
     * 將事件送到flurry
     * @param event 欲送到flurryEvent
     */
    private fun logFlurry(event: LoginEvent) {
        // With no parameters, only the event name goes to Flurry. Otherwise the parameters are
        // converted with toMap and sent with the name as event attributes.
        if (event.parameters.isEmpty()) {
            FlurryAgent.logEvent(event.name)
        } else {
            FlurryAgent.logEvent(event.name, event.parameters.toMap())
        }
    }

    override fun onLogChinese(event: LoginChineseEvent) {

    }
}
