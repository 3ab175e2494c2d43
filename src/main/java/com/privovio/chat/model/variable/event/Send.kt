/*
 * Builds user events for sending chat content; text, image and sticker each map to one fixed event
 * name.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

internal class Send(private val eventName: String) : UserEvent() {
    companion object {
        private const val TEXT_CONTENT = "send_chat_text"
        private const val IMAGE_CONTENT = "send_chat_img"
        private const val STICKER_CONTENT = "send_sticker"

        /**
         * For example, text() returns a new Send whose getName gives "send_chat_text".
         */
        fun text(): Send {
            return Send(TEXT_CONTENT)
        }

        fun image(): Send {
            return Send(IMAGE_CONTENT)
        }

        fun sticker(): Send {
            return Send(STICKER_CONTENT)
        }
    }

    override fun getName() = eventName

}
