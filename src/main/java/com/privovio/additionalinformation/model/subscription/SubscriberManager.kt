/*
 * Counts subscribers per key, built from a class, target, WebSocket parameter value and processing
 * steps, in a concurrent map of atomic counters. subscribe increments each param's counter,
 * unsubscribe decrements it, and both clamp a negative count back to zero. getState reads the
 * count and reports whether the key needs unsubscribing, which holds once the count reaches zero.
 * Any of the three methods creates a counter on first use, and the shown code never removes
 * counters.
 */
package com.privovio.additionalinformation.model.subscription

import android.util.Log
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.ProcessingStep
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

class SubscriberManager {

    companion object{
        private const val TAG = "SubscriberManager"
        private var DEBUG = false
    }

    /**
     * Data class equality lets keys with equal component values share one counter.
     */
    data class SubscriberKey(
        val kClass: KClass<*>,
        val target: String,
        val value: String,
        val processingSteps: List<ProcessingStep>
    )

    private val subscriberMap = ConcurrentHashMap<SubscriberKey, AtomicInteger>()

    fun subscribe(kClass: KClass<*>, params: Array<out IHistoryParam>) {
        params.forEach {
            val key = getKey(kClass, it)
            val counter = subscriberMap.getOrPut(key) { AtomicInteger(0) }
            val nowCount = counter.get()
            debugLog("subscribe ${it.getTarget()} nowCount: $nowCount")
            // Resets a negative count before incrementing, so one subscribe after stray
            // unsubscribes yields 1, not 0.
            if (nowCount < 0) {
                counter.set(0)
            }
            counter.incrementAndGet()
        }
    }

    fun unsubscribe(kClass: KClass<*>, params: Array<out IHistoryParam>) {
        params.forEach {
            val key = getKey(kClass, it)
            val counter = subscriberMap.getOrPut(key) { AtomicInteger(0) }
            // Example: with no subscribers, the decrement gives -1, which is reset to 0 below.
            val judgeCount = counter.decrementAndGet()
            debugLog("unSubscribe ${it.getTarget()} nowCount ${judgeCount}")
            if (judgeCount < 0) {
                counter.set(0)
            }
        }
    }

    fun getState(kClass: KClass<*>, param: IHistoryParam): SubscriberCountState {
        val key = getKey(kClass, param)
        val counter = subscriberMap.getOrPut(key) { AtomicInteger(0) }
        val countNumber = counter.get()
        debugLog("getState ${param.getTarget()} count: $countNumber")
        // Zero or negative counts set the unsubscribe flag to true, and a negative count is also
        // reset to 0; positive counts set it to false.
        when {
            countNumber == 0 -> {
                return SubscriberCountState(
                    kClass,
                    param.getTarget(),
                    param.getProcessingSteps(),
                    param.getParam(Api.WebSocket),
                    true
                )
            }
            countNumber < 0 -> {
                counter.set(0)
                return SubscriberCountState(
                    kClass,
                    param.getTarget(),
                    param.getProcessingSteps(),
                    param.getParam(Api.WebSocket),
                    true
                )
            }
            else -> {
                return SubscriberCountState(
                    kClass,
                    param.getTarget(),
                    param.getProcessingSteps(),
                    param.getParam(Api.WebSocket),
                    false
                )
            }
        }
    }

    private fun getKey(
        kClass: KClass<*>,
        param: IHistoryParam
    ) = SubscriberKey(
        kClass,
        param.getTarget(),
        param.getParam(Api.WebSocket),
        param.getProcessingSteps()
    )

    private fun debugLog(message: String){
        // DEBUG is private and starts false, and the shown code never sets it, so this logging
        // stays off.
        if (DEBUG){
            Log.d(TAG, message)
        }
    }
}
