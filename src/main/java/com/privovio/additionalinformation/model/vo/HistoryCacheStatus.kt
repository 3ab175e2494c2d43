package com.privovio.additionalinformation.model.vo

/**
 * How far the history of a target has been paged: [base] is the oldest item fetched so far;
 * [hasEnough] and [receiveFinish] tell that the remote has no more.
 */
data class HistoryCacheStatus(
    val base: ChannelEvent.Message.Base?,
    val hasEnough: Boolean = false,
    val receiveFinish: Boolean = false
)
