/*
 * RxJava predicate that passes only ChannelEvent.Message.RealTime.RawData events, while
 * NonRawDataPredicate passes exactly the rest.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object RealTimeRawDataPredicate : Predicate<ChannelEvent> {
    override fun test(t: ChannelEvent): Boolean = t is ChannelEvent.Message.RealTime.RawData
}
