/*
 * RxJava predicate that returns true only for WebSocketEvent.Message and false for every other
 * kind of WebSocketEvent.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent
import io.reactivex.functions.Predicate

internal object RealTimeWebSocketMessagePredicate : Predicate<WebSocketEvent> {
    override fun test(t: WebSocketEvent): Boolean = t is WebSocketEvent.Message
}
