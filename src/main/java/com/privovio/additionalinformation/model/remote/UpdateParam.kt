package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * A request for more history of a target, older than [lastBase], the oldest item the subscriber
 * holds.
 */
interface UpdateParam : Param {
    val lastBase: ChannelEvent.Message.Base

    /**
     * The query value of this request for [useCase].
     */
    fun get(useCase: UpdateUseCase): String
}

/**
 * Where a page of history starts: at the head (the latest item) or in the middle, before [base].
 */
sealed class UpdateUseCase(
    open val nextCount: Int
) {
    data class HistoryFromHead(
        override val nextCount: Int
    ) : UpdateUseCase(nextCount)

    data class HistoryFromMiddle(
        val base: ChannelEvent.Message.Base,
        override val nextCount: Int
    ) : UpdateUseCase(nextCount)
}
