package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass

/**
 * Converts an item of a referenced channel into an item of the channel that references it, e.g.
 * a realtime tick into a chart tick, to be kept in that channel's cache.
 */
interface ReferenceConverter {
    val support: Support

    fun convert(event: ChannelEvent.Message.Base): ChannelEvent.Message.Base

    /**
     * Converts items of [operator] for the channel of [support].
     */
    data class Support(
        val operator: KClass<*>,
        val support: KClass<*>
    )
}

/**
 * Keeps the referenced item as it is: it is cached with the referenced channel's own parser.
 */
class DoNothingReferenceConverter(
    override val support: ReferenceConverter.Support
) : ReferenceConverter {
    override fun convert(event: ChannelEvent.Message.Base): ChannelEvent.Message.Base = event
}
