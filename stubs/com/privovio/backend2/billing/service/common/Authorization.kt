// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.billing.service.common

import java.util.Date

/** What the member has bought: how ([state]) and until when ([expireTime]). */
data class Authorization(
    val state: State,
    val expireTime: Date
) {
    /** None: nothing bought; Phone / Pc: a subscription bought in the app or on the web. */
    enum class State {
        None, Phone, Pc
    }
}
