package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * What a data manager holds for a target.
 */
sealed class Cache {
    object None : Cache()

    /**
     * The latest item of a target.
     */
    data class Single(
        val base: ChannelEvent.Message.Base
    ) : Cache()

    /**
     * The items of a target, e.g. the ticks of a chart.
     */
    data class Multiple(
        val data: List<ChannelEvent.Message.Base>
    ) : Cache() {
        val bases: List<ChannelEvent.Message.Base>
            get() = data
    }
}
