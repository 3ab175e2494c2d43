// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.model.request

/** A language the caller accepts, with its weight [q] (as in Accept-Language). */
sealed class Language(val code: String, val q: Double) {
    class zhTw(q: Double) : Language("zh-TW", q)
    class enUs(q: Double) : Language("en-US", q)

    override fun toString(): String = "$code;q=$q"
}
