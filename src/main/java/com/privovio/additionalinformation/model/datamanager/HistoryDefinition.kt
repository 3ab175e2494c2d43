package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * The position of a history item in its series, e.g. its time, used to page and order history.
 */
interface ComparisonProvider {
    fun get(base: ChannelEvent.Message.Base): Long
}

/**
 * Whether two neighbouring history items follow each other with no gap between them.
 */
interface ContinuityDefinition {
    fun define(previous: ChannelEvent.Message.Base, current: ChannelEvent.Message.Base): Boolean
}
