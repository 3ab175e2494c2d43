package com.privovio.productionline.template.model.analytics.flurry

import android.content.Context
import android.util.Log
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.productionline.template.extension.toMap
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance

/**
 * Flurry adapter that interact with company sdk directly.
 */
object FlurryAdapter {

    /**
     * Initialization flurry adapter.
     */
    fun init(context: Context,
             furryKey: String) {
        // Builds and starts the agent. Uncaught exceptions are captured, background sessions count
        // in metrics, and performance metrics are off.
        FlurryAgent.Builder()
            .withLogEnabled(false)
            .withDataSaleOptOut(false)
            .withCaptureUncaughtExceptions(true)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withLogLevel(Log.VERBOSE).withPerformanceMetrics(FlurryPerformance.NONE)
            .build(context, furryKey)
    }

    /**
     * Logs an event, optionally starting a timer.
     *
     * @param [isLogTime] Set to true to time the event between
     * this call and a subsequent [logEndTime].
     */
    fun log(
        event: UserEvent,
        isLogTime: Boolean = false
    ) {
        val name = event.name
        val map = event.parameters.toMap()
        // A null or empty map uses the overload without parameters.
        if (map.isNullOrEmpty()) {
            logEvent(name, isLogTime)
        } else {
            logEvent(name, map, isLogTime)
        }
    }

    /**
     * Log end time.
     */
    fun logEndTime(event: UserEvent) {
        // To close a timer, the event name must match the one passed to log with isLogTime set to
        // true.
        val name = event.name
        val map = event.parameters.toMap()
        if (map.isNullOrEmpty()) {
            FlurryAgent.endTimedEvent(name)
        } else {
            FlurryAgent.endTimedEvent(name, map)
        }
    }

    private fun logEvent(
        eventName: String,
        timed: Boolean
    ) {
        FlurryAgent.logEvent(eventName, timed)
    }

    private fun logEvent(
        eventName: String,
        param: Map<String, String>,
        timed: Boolean
    ) {
        FlurryAgent.logEvent(eventName, param, timed)
    }
}
