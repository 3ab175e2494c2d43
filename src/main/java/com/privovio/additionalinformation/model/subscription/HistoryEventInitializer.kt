/*
 * Supplies the handler's history event stream, observed on the computation scheduler and shared
 * among subscribers, and reports cancellation back to the handler.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.functions.Function0

/**
 * Shared history event stream that notifies the handler on cancel
 */
class HistoryEventInitializer(
    private val handler: OtherQueryCacheHandler
) : Function0<Flowable<ChannelEvent>> {

    override fun invoke(): Flowable<ChannelEvent> {
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .doOnCancel {
                // This sits above share(), so it runs only when the last subscriber of the shared
                // stream cancels.
                handler.onCancel()
            }
            .share()
    }
}
