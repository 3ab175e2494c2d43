/*
 * Builds the copy-text user event with a sender parameter.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

internal class Copy(private val eventName: String) : UserEvent() {
    companion object {
        private const val TEXT_MESSAGE = "copy_text"

        /**
         * Both senders share one event name; only the From parameter passed to setParameters tells
         * them apart.
         */
        fun text(from: From): Copy {
            return Copy(TEXT_MESSAGE).apply {
                setParameters(from)
            }
        }
    }

    override fun getName() = eventName

}
