package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass

/**
 * Data of a referenced channel, handed to the class [Base.kClass] that references it.
 */
sealed class Reference {
    data class Base(
        val kClass: KClass<*>,
        val base: ChannelEvent.Message.Base
    ) : Reference()
}
