/*
 * Builds realtime channel streams for two fixed instruments. Each method pairs a
 * calculation-target class with a one-element parameter array and hands that pair to the realtime
 * manager, which returns the stream.
 */
package com.privovio.productionline.template.model.repository.realtime

import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.productionline.template.model.realtime.FuturesCalculationTarget
import com.privovio.productionline.template.model.realtime.IndexCalculationTarget
import com.privovio.productionline.template.model.realtime.RealtimeManager

import io.reactivex.Flowable

class RealtimeRepositoryImpl(
    private val realtimeManager: RealtimeManager
) : RealtimeRepository {
    override fun getTWA00Flowable(): Flowable<ChannelEvent> {
        // The class picked here decides which calculation target the manager uses; getTXF1Flowable
        // uses the futures target instead.
        val clazz = IndexCalculationTarget::class
        // Only the target is set here.
        val params = arrayOf(
            HistoryParamSimpleImpl(
                target = "TWA00"
            )
        )
        // A new pair is built on every call.
        val targetPair = clazz to params
        return realtimeManager.getChannelEvent(targetPair)
    }

    override fun getTXF1Flowable(): Flowable<ChannelEvent> {
        val clazz = FuturesCalculationTarget::class
        val params = arrayOf(
            HistoryParamSimpleImpl(
                target = "TXF1"
            )
        )
        val targetPair = clazz to params
        // Same flow as getTWA00Flowable; only the target class and the symbol differ.
        return realtimeManager.getChannelEvent(targetPair)
    }
}
