package com.privovio.productionline.template.model.repository.realtime

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

/**
 * Contains Flowable to receive channel data
 */
interface RealtimeRepository {
    /**
     * Gets TWA00 Flowable
     *
     * @return TWA00 Flowable
     */
    fun getTWA00Flowable(): Flowable<ChannelEvent>

    /**
     * Gets TXF1 Flowable
     *
     * @return TXF1 Flowable
     */
    fun getTXF1Flowable(): Flowable<ChannelEvent>
}
