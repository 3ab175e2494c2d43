/*
 * RxJava predicate that passes every channel event except ChannelEvent.Message.RealTime.RawData,
 * the exact opposite of RealTimeRawDataPredicate.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object NonRawDataPredicate : Predicate<ChannelEvent> {
    override fun test(t: ChannelEvent): Boolean = t !is ChannelEvent.Message.RealTime.RawData
}
