/*
 * Runs as a callback that starts forwarding one class's history and reference events to the
 * owner's `channelEventProcessor`. If the owner already holds a disposable for the class, it does
 * nothing, so repeated calls don't forward the same events twice.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable

/**
 * collect 訂閱後: 將歷史資料與關聯資料的流合併後轉送至 channelEventProcessor (每個 kClass 只有一份)
 */
internal class GetHandlerEventAfterSubscribe(
    private val handler: GetHandlerEventConsumer
) : () -> Unit {
    override fun invoke() {
        val owner = handler.handler
        val configuration = handler.configuration
        if (owner.containsDisposable(configuration.kClass)) {
            return
        }
        val params = handler.params.map { it }.toTypedArray()
        val disposable = Flowable.merge(
            owner.getHistoryChannelEvent(configuration, params),
            owner.getReferenceChannelEvent(configuration, params)
        ).subscribe({
            owner.channelEventProcessor.onNext(it)
        }, {
            owner.channelEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
        })
        with(owner) {
            // Registering under the class is what the check at the top finds on the next call.
            disposable.addDisposable(configuration.kClass)
        }
    }
}
