/*
 * Each invocation creates a new, empty ConcurrentHashMap from EventFlowKey to Flowables of
 * messages, so two calls never return the same map.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap

internal object RealTimeChannelEventMapFactory : () -> ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>> {
    override fun invoke(): ConcurrentHashMap<EventFlowKey, Flowable<ChannelEvent.Message>> {
        return ConcurrentHashMap()
    }
}
