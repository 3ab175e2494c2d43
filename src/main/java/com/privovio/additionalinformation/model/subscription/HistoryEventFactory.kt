/*
 * Builds one shared stream of history ChannelEvents from the handler, delivered on the computation
 * scheduler.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

internal class HistoryEventFactory(private val handler: MultipleCacheHandler) :
  Function0<Flowable<ChannelEvent>> {

  override fun invoke(): Flowable<ChannelEvent> {
    // Because share() counts its subscribers, handler.onCancel runs only once the last subscriber
    // cancels.
    return handler
      .historyChannelEvent
      .observeOn(Schedulers.computation())
      .doOnCancel { handler.onCancel() }
      .share()
  }
}
