/*
 * Builds the chatroom report user event.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

internal class Report(private val eventName: String): UserEvent() {
    companion object {
        private const val ACTION = "chatroom_report"

        /**
         * Every call returns a new Report named "chatroom_report", the only name this class
         * offers.
         */
        fun message(): Report {
            return Report(ACTION)
        }
    }

    override fun getName() = eventName
}
