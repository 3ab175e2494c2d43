/*
 * Tags each ChannelEvent with a Boolean. The Boolean is false only for an Output message whose
 * param is not among this subscriber's params.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

/**
 * [ChannelEvent] event 過濾器
 */
internal class GetHandlerEventFilter(
    private val params: Array<out IHistoryParam>
) : Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {
    override fun apply(event: ChannelEvent): Pair<Boolean, ChannelEvent> {
        // Every other event kind starts and stays true; with an empty params array, every Output
        // becomes false.
        var also = true to event
        if (event is ChannelEvent.Message.Output) {
            if (event.param !in params) {
                also = false to event
            }
        }
        return also
    }
}
