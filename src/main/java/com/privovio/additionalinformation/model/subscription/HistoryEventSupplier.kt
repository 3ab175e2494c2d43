package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * 提供 history 事件的 Flowable，接收到事件後切換 scheduler 到 computation
 * 當此 flow 被 cancel 時會執行 [HistoryCacheHandler.onCancel]
 *
 * @property handler
 */
internal class HistoryEventSupplier(
    private val handler: HistoryCacheHandler
) : () -> Flowable<ChannelEvent> {
    override fun invoke(): Flowable<ChannelEvent> {
        // doOnCancel sits before share(), so onCancel runs once the last subscriber cancels, not
        // per subscriber.
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .doOnCancel(handler::onCancel)
            .share()
    }
}
