package com.privovio.chat.model.event

import com.privovio.analytics.user.model.event.UserEvent

object ChatEventLogger {

    /**
     * Holds one listener; registering another replaces it.
     */
    private var chatEventListener: ChatEventListener? = null

    internal fun onEvent(event: UserEvent) {
        // With no listener registered, events are dropped silently.
        chatEventListener?.onEvent(event)
    }

    /**
     * Registers the listener that receives chat events.
     * @param eventListener listener for chat events
     */
    fun registerEventListener(eventListener: ChatEventListener) {
        chatEventListener = eventListener
    }

    /**
     * Removes the registered listener.
     */
    fun removeEventListener() {
        chatEventListener = null
    }

}
