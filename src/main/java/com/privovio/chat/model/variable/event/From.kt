/*
 * Supplies the "from" parameter for user events, with one singleton for each sender side.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

internal sealed class From(private val _param: String): UserEvent.Parameter {
    /**
     * The key is always "from"; Me gives the value "me" and Other gives "other".
     */
    override val key get() = FROM
    override val value get() = _param

    object Me: From(_param = ME_PARAM)
    object Other: From(_param = OTHER_PARAM)

    companion object {
        private const val FROM = "from"
        private const val ME_PARAM = "me"
        private const val OTHER_PARAM = "other"
    }
}
