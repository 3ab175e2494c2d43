/*
 * Builds click user events; each factory returns a new Click carrying one fixed event name, which
 * getName reports back.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

internal class Click(private val eventName: String): UserEvent() {
    companion object {
        private const val TO_THE_BOTTOM = "click_to_the_bottom"
        private const val RENEW_CHAT_ROOM = "click_chatroom_renew"
        private const val CHATROOM_URL = "click_chatroom_url"
        private const val STICKER_COLLECTION = "click_sticker_btn"

        /**
         * Each call creates a fresh instance, so toTheBottom() yields a Click whose name is
         * "click_to_the_bottom".
         */
        fun toTheBottom(): Click {
            return Click(TO_THE_BOTTOM)
        }

        fun renewChatroom(): Click {
            return Click(RENEW_CHAT_ROOM)
        }

        fun chatroomUrl(): Click {
            return Click(CHATROOM_URL)
        }

        fun stickerCollection(): Click {
            return Click(STICKER_COLLECTION)
        }
    }

    override fun getName(): String = eventName

}
